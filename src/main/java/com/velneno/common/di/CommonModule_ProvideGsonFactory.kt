/*
 * Dagger factory that builds a new Gson on each get(). Its configuration writes null fields out
 * instead of omitting them.
 */
package com.velneno.common.di

import com.google.gson.Gson
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class CommonModule_ProvideGsonFactory : Factory<Gson> {
  override fun get(): Gson = Gson().newBuilder().serializeNulls().create()

  class InstanceHolder
}
