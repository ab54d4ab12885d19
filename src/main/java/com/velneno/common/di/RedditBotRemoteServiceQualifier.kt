/*
 * Dagger qualifier with BINARY retention, used to tell apart bindings that share one type.
 */
package com.velneno.common.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class RedditBotRemoteServiceQualifier
