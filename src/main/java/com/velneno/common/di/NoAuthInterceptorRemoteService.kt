/*
 * Dagger qualifier marking the OkHttpClient and Retrofit without a bearer token, used for token
 * refresh.
 */
package com.velneno.common.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class NoAuthInterceptorRemoteService
