/*
 * Dagger Factory whose single get method is typed to supply an ExploreRemoteService, carrying the
 * Dagger marker plus empty qualifier and scope metadata annotations.
 */
package com.velneno.explore.data.di;

import com.velneno.explore.data.remote.services.ExploreRemoteService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ExploreRemoteModule_ProvideExploreRemoteServiceFactory implements Factory<ExploreRemoteService> {
  @Override
  public final ExploreRemoteService get() {
    throw null;
  }
}
