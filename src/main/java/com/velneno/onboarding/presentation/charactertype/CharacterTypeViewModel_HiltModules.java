package com.velneno.onboarding.presentation.charactertype;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;

/**
 * Groups the binding and key modules tied to CharacterTypeViewModel.
 */
@OriginatingElement(

    topLevelClass = CharacterTypeViewModel.class
)
public final class CharacterTypeViewModel_HiltModules {
  @Module
  @InstallIn
  public abstract static class BindsModule {
  }

  @Module
  @InstallIn
  public static final class KeyModule {
  }
}
