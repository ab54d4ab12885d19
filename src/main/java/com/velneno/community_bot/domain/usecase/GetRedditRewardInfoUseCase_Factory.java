/*
 * Dagger Factory bound to GetRedditRewardInfoUseCase; the class carries scope and qualifier
 * metadata annotations and suppresses unchecked and raw-type warnings.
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
public final class GetRedditRewardInfoUseCase_Factory implements Factory<GetRedditRewardInfoUseCase> {
  @Override
  public final GetRedditRewardInfoUseCase get() {
    throw null;
  }
}
