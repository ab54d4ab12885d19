package com.velneno.onboarding.presentation.storytype;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;

/**
 * Groups the binding and key modules tied to StoryTypeViewModel.
 */
@OriginatingElement(

    topLevelClass = StoryTypeViewModel.class
)
public final class StoryTypeViewModel_HiltModules {
  @Module
  @InstallIn
  public abstract static class BindsModule {
  }

  @Module
  @InstallIn
  public static final class KeyModule {
  }
}
