package com.velneno.chat.data.di

import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Hilt module installed in the singleton component. It declares no bindings.
 */
@dagger.Module
@InstallIn(SingletonComponent::class)
abstract class ChatDomainModule
