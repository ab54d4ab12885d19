/*
 * Declares the Dagger factory typed to SelectVoiceViewModel, from which the dependency graph
 * obtains that view model by calling get().
 */
package com.solratia.character.presentation.createChar.voice;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class SelectVoiceViewModel_Factory implements Factory<SelectVoiceViewModel> {
  @Override
  public SelectVoiceViewModel get() {
    throw null;
  }
}
