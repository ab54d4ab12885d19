/*
 * Holds the two Hilt modules linked to HashtagViewModel via OriginatingElement; each installs into
 * ViewModelComponent and declares no bindings, one abstract, one final.
 */
package com.solratia.character.presentation.createChar.hashtag;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = HashtagViewModel.class
)
public final class HashtagViewModel_HiltModules {
  @Module
  @InstallIn({ViewModelComponent.class})
  public abstract static class BindsModule {
  }

  @Module
  @InstallIn({ViewModelComponent.class})
  public static final class KeyModule {
  }
}
