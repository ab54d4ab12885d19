/*
 * Dagger Factory for MainRemoteDataSource; the class carries scope and qualifier metadata
 * annotations and suppresses unchecked and raw-type warnings.
 */
package com.velneno.core.data.remote.services;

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
public final class MainRemoteDataSource_Factory implements Factory<MainRemoteDataSource> {
  @Override
  public final MainRemoteDataSource get() {
    throw null;
  }
}
