/*
 * Dagger Factory typed to GenerateRedditPostUseCase; its class annotations carry scope and
 * qualifier metadata and suppress unchecked and raw-type compiler warnings.
 */
package com.velneno.community_bot.domain.usecase;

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
public final class GenerateRedditPostUseCase_Factory implements Factory<GenerateRedditPostUseCase> {
  @Override
  public final GenerateRedditPostUseCase get() {
    throw null;
  }
}
