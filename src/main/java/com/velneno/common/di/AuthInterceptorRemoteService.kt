/*
 * Dagger qualifier marking the token-carrying OkHttpClient and the Retrofit it backs on the
 * versioned URL.
 */
package com.velneno.common.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class AuthInterceptorRemoteService
