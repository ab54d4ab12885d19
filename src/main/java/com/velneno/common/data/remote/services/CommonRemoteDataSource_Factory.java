/*
 * Dagger-generated Factory for CommonRemoteDataSource that the graph calls through get();
 * deprecation warnings are suppressed alongside unchecked and raw-type warnings.
 */
package com.velneno.common.data.remote.services;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Records an unscoped, unqualified binding.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "deprecation"
})
public final class CommonRemoteDataSource_Factory implements Factory<CommonRemoteDataSource> {
  @Override
  public CommonRemoteDataSource get() {
    throw null;
  }
}
