/*
 * Dagger factory for CommunityBotRemoteDataSource. It holds no dependencies, and a component gets
 * the object only by calling get().
 */
package com.velneno.community_bot.data.remote.services;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CommunityBotRemoteDataSource_Factory implements Factory<CommunityBotRemoteDataSource> {
  @Override
  public CommunityBotRemoteDataSource get() {
    // Always throws a NullPointerException.
    throw null;
  }
}
