/*
 * Dagger factory for the Boolean that SharedViewModel_HiltModules.KeyModule supplies.
 */
package com.velneno.common.presentation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SharedViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The value is a constant, so every call returns the same Boolean.TRUE with no inputs.
    return Boolean.TRUE;
  }

  public static final class InstanceHolder {
  }
}
