/*
 * Dagger factory for CommonNoVersionRemoteService. The class keeps no state, so a component
 * reaches the value only through get().
 */
package com.velneno.common.di;

import com.velneno.common.data.remote.services.CommonNoVersionRemoteService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Both metadata annotations are empty, naming no scope and no qualifier.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CommonRemoteModule_ProvideAuthNoVersionRemoteServiceFactory implements Factory<CommonNoVersionRemoteService> {
  @Override
  public CommonNoVersionRemoteService get() {
    // Always throws a NullPointerException.
    throw null;
  }
}
