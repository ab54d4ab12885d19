/*
 * Dagger Factory typed to hand out an ExploreRemoteDataSource through get, carrying empty
 * qualifier and scope metadata annotations and no fields.
 */
package com.velneno.explore.data.remote.services;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ExploreRemoteDataSource_Factory implements Factory<ExploreRemoteDataSource> {
  @Override
  public final ExploreRemoteDataSource get() {
    throw null;
  }
}
