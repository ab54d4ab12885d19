/*
 * Dagger factory for CommonNoAuthRemoteService that keeps no dependencies, so a component reaches
 * the service only through get().
 */
package com.velneno.common.di;

import com.velneno.common.data.remote.services.CommonNoAuthRemoteService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Both metadata annotations are empty: no scope, no qualifier.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CommonRemoteModule_ProvideNoAuthRemoteServiceFactory implements Factory<CommonNoAuthRemoteService> {
  @Override
  public CommonNoAuthRemoteService get() {
    // Always throws a NullPointerException.
    throw null;
  }
}
