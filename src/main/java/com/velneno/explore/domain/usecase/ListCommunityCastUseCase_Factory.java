/*
 * Dagger Factory typed to hand out a ListCommunityCastUseCase through get, with empty qualifier
 * and scope metadata annotations and no fields.
 */
package com.velneno.explore.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ListCommunityCastUseCase_Factory implements Factory<ListCommunityCastUseCase> {
  @Override
  public final ListCommunityCastUseCase get() {
    throw null;
  }
}
