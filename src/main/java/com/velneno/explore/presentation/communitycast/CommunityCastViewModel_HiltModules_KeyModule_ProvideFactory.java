/*
 * Dagger Factory of Boolean for the CommunityCastViewModel key module, whose get returns a fixed
 * constant and whose nested holder class is empty.
 */
package com.velneno.explore.presentation.communitycast;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CommunityCastViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  /**
   * Takes no input and reads no state, so every call returns the same Boolean.TRUE instance.
   */
  @Override
  public final Boolean get() {
    return Boolean.TRUE;
  }

  public static final class InstanceHolder {
  }
}
