/*
 * Declares the Dagger factory typed to CustomCharacterViewModel, so the dependency graph can
 * request that view model through its get() method.
 */
package com.solratia.character.presentation.listChar.customCharacter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class CustomCharacterViewModel_Factory implements Factory<CustomCharacterViewModel> {
  @Override
  public CustomCharacterViewModel get() {
    throw null;
  }
}
