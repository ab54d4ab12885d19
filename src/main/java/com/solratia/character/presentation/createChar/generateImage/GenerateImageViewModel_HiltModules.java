/*
 * Groups the two Hilt modules tied to GenerateImageViewModel through OriginatingElement; both
 * install into ViewModelComponent and declare no bindings of their own, one abstract and one
 * final.
 */
package com.solratia.character.presentation.createChar.generateImage;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = GenerateImageViewModel.class
)
public final class GenerateImageViewModel_HiltModules {
  @Module
  @InstallIn({ViewModelComponent.class})
  public abstract static class BindsModule {
  }

  @Module
  @InstallIn({ViewModelComponent.class})
  public static final class KeyModule {
  }
}
