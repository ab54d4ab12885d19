/*
 * Factory whose get() always returns Boolean.TRUE, paired with the KeyModule of
 * CharDetailViewModel's Hilt modules; the nested InstanceHolder declares nothing.
 */
package com.velneno.chat.presentation.charDetail;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CharDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return Boolean.TRUE;
  }

  public static final class InstanceHolder {
  }
}
