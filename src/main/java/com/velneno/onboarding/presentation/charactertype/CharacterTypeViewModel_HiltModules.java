/*
 * Wraps two Dagger modules for CharacterTypeViewModel: BindsModule is installed in the ViewModel
 * component and KeyModule in the activity-retained component, and neither body declares a binding
 * or a provider method.
 */
package com.velneno.onboarding.presentation.charactertype;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(

    topLevelClass = CharacterTypeViewModel.class
)
public final class CharacterTypeViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
  }
}
