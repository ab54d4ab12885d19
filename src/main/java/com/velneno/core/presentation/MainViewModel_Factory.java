/*
 * Dagger Factory for MainViewModel; the class carries scope and qualifier metadata annotations and
 * suppresses unchecked and raw-type warnings.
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
public final class MainViewModel_Factory implements Factory<MainViewModel> {
  @Override
  public final MainViewModel get() {
    throw null;
  }
}
