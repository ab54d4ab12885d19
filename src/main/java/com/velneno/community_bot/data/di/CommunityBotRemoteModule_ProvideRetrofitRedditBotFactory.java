/*
 * Dagger factory for a Retrofit object. It declares only get() and keeps no fields, so every
 * lookup of this binding runs that method.
 */
package com.velneno.community_bot.data.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CommunityBotRemoteModule_ProvideRetrofitRedditBotFactory implements Factory<Retrofit> {
  @Override
  public Retrofit get() {
    // Always throws a NullPointerException.
    throw null;
  }
}
