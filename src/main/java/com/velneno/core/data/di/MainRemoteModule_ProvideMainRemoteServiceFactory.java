/*
 * Dagger Factory whose get() is typed to MainRemoteService; its class annotations carry scope and
 * qualifier metadata and suppress unchecked and raw-type warnings.
 */
package com.velneno.core.data.di;

import com.velneno.core.data.remote.services.MainRemoteService;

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
public final class MainRemoteModule_ProvideMainRemoteServiceFactory implements Factory<MainRemoteService> {
  @Override
  public final MainRemoteService get() {
    throw null;
  }
}
