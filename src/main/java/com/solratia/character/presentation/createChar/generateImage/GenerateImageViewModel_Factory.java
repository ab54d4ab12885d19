/*
 * Declares the Dagger factory typed to GenerateImageViewModel, through which the dependency graph
 * asks for that view model by calling get().
 */
package com.solratia.character.presentation.createChar.generateImage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class GenerateImageViewModel_Factory implements Factory<GenerateImageViewModel> {
  @Override
  public GenerateImageViewModel get() {
    throw null;
  }
}
