package com.velneno.onboarding.presentation.agegroup;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;

/**
 * Groups the binding and key modules tied to AgeGroupViewModel.
 */
@OriginatingElement(

    topLevelClass = AgeGroupViewModel.class
)
public final class AgeGroupViewModel_HiltModules {
  @Module
  @InstallIn
  public abstract static class BindsModule {
  }

  @Module
  @InstallIn
  public static final class KeyModule {
  }
}
