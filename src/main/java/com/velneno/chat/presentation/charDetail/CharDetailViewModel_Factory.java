/*
 * Dagger Factory for CharDetailViewModel, reached through get(); the scope and qualifier metadata
 * annotations carry no values.
 */
package com.velneno.chat.presentation.charDetail;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CharDetailViewModel_Factory implements Factory<CharDetailViewModel> {
  @Override
  public CharDetailViewModel get() {
    throw null;
  }
}
