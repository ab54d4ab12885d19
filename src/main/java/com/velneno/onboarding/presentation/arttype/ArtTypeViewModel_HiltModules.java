package com.velneno.onboarding.presentation.arttype;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;

/**
 * Groups the binding and key modules tied to ArtTypeViewModel.
 */
@OriginatingElement(

    topLevelClass = ArtTypeViewModel.class
)
public final class ArtTypeViewModel_HiltModules {
  @Module
  @InstallIn
  public abstract static class BindsModule {
  }

  @Module
  @InstallIn
  public static final class KeyModule {
  }
}
