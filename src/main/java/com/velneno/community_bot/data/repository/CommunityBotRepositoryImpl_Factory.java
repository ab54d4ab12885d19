/*
 * Dagger Factory typed to CommunityBotRepositoryImpl; its class annotations carry scope and
 * qualifier metadata and silence unchecked and raw-type warnings.
 */
package com.velneno.community_bot.data.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CommunityBotRepositoryImpl_Factory implements Factory<CommunityBotRepositoryImpl> {
  @Override
  public final CommunityBotRepositoryImpl get() {
    throw null;
  }
}
