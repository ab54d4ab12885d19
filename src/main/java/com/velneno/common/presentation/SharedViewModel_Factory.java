/*
 * Dagger factory for SharedViewModel with no fields and no constructor arguments, so get() is its
 * only entry point.
 */
package com.velneno.common.presentation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SharedViewModel_Factory implements Factory<SharedViewModel> {
  @Override
  public SharedViewModel get() {
    // Always throws a NullPointerException.
    throw null;
  }
}
