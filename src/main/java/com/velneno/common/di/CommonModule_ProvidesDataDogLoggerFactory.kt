/*
 * Dagger factory whose get() delegates to the static provideLogger. Each call builds a new Datadog
 * Logger with network info attached to every entry, using the same name and service as the
 * module's provider.
 */
package com.velneno.common.di

import com.datadog.android.log.Logger
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class CommonModule_ProvidesDataDogLoggerFactory : Factory<Logger> {
  override fun get(): Logger = provideLogger()

  companion object {
    // @JvmStatic makes provideLogger a static method of the factory class, callable without an
    // instance.
    @JvmStatic
    fun provideLogger(): Logger =
        Logger.Builder()
            .setNetworkInfoEnabled(true)
            .setName("DdLogs")
            .setService("velneno-android")
            .build()
  }

  class InstanceHolder
}
