/*
 * Dagger Factory of Boolean whose get() always returns Boolean.TRUE; its nested InstanceHolder
 * class is empty.
 */
package com.velneno.core.presentation;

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
public final class MainViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public final Boolean get() {
    // A constant, so every call yields the same shared Boolean.TRUE instance.
    return Boolean.TRUE;
  }

  public static final class InstanceHolder {
  }
}
