/*
 * Supplies a Boolean binding for SearchViewModel under the HiltViewModelMap.KeySet qualifier named
 * in QualifierMetadata.
 */
package com.velneno.chat.presentation.search;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * No scope is recorded, so every get() call stands alone.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SearchViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  // Returns the boxed constant true on each call, with no state or dependencies involved.
  @Override
  @SuppressWarnings("KotlinInternal")
  public Boolean get() {
    return true;
  }

  @SuppressWarnings("KotlinInternal")
  public static final class InstanceHolder {
  }
}
