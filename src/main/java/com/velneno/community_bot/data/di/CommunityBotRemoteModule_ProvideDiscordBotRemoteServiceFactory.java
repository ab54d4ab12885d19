/*
 * Dagger factory for DiscordBotRemoteService. It holds no Retrofit or other dependency, so a
 * component obtains the service only by calling get().
 */
package com.velneno.community_bot.data.di;

import com.velneno.community_bot.data.remote.services.DiscordBotRemoteService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Scope and qualifier metadata are both empty.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CommunityBotRemoteModule_ProvideDiscordBotRemoteServiceFactory implements Factory<DiscordBotRemoteService> {
  @Override
  public DiscordBotRemoteService get() {
    // Always throws a NullPointerException.
    throw null;
  }
}
