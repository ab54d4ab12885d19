/*
 * Groups the two Hilt modules tied to CustomCharacterViewModel through OriginatingElement; each
 * installs into ViewModelComponent and declares no bindings of its own, one abstract, one final.
 */
package com.solratia.character.presentation.listChar.customCharacter;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = CustomCharacterViewModel.class
)
public final class CustomCharacterViewModel_HiltModules {
  @Module
  @InstallIn({ViewModelComponent.class})
  public abstract static class BindsModule {
  }

  @Module
  @InstallIn({ViewModelComponent.class})
  public static final class KeyModule {
  }
}
