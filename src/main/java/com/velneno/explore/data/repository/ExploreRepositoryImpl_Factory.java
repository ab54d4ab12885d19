/*
 * Dagger Factory typed to hand out an ExploreRepositoryImpl through get, with empty qualifier and
 * scope metadata annotations and no fields.
 */
package com.velneno.explore.data.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ExploreRepositoryImpl_Factory implements Factory<ExploreRepositoryImpl> {
  @Override
  public final ExploreRepositoryImpl get() {
    throw null;
  }
}
