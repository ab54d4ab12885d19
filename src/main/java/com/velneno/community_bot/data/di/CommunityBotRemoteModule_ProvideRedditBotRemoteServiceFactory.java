/*
 * Dagger factory for RedditBotRemoteService with no stored dependencies. The binding is read only
 * through get(), the one method it declares.
 */
package com.velneno.community_bot.data.di;

import com.velneno.community_bot.data.remote.services.RedditBotRemoteService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Empty metadata marks no scope and no qualifier.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CommunityBotRemoteModule_ProvideRedditBotRemoteServiceFactory implements Factory<RedditBotRemoteService> {
  @Override
  public RedditBotRemoteService get() {
    // Always throws a NullPointerException.
    throw null;
  }
}
