/*
 * Dagger factory returning a new HttpLoggingInterceptor on each get(). It logs at BODY level,
 * which writes the headers and full bodies of each request and response.
 */
package com.velneno.common.di

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import okhttp3.logging.HttpLoggingInterceptor

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class CommonModule_ProvideHttpLoggingFactory : Factory<HttpLoggingInterceptor> {
  override fun get(): HttpLoggingInterceptor =
      HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY }

  class InstanceHolder
}
