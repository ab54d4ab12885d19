/*
 * Dagger qualifier marking the Retrofit built on the unversioned base URL with the token-carrying
 * client.
 */
package com.velneno.common.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class AuthInterceptorNoVersionRemoteService
