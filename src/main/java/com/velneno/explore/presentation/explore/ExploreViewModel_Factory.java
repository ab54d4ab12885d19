/*
 * Dagger Factory typed to hand out an ExploreViewModel through get, carrying empty qualifier and
 * scope metadata annotations and no fields.
 */
package com.velneno.explore.presentation.explore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ExploreViewModel_Factory implements Factory<ExploreViewModel> {
  @Override
  public final ExploreViewModel get() {
    throw null;
  }
}
