/*
 * Holds two empty Dagger modules tied to AgeGroupViewModel: BindsModule is installed in the
 * ViewModel component and KeyModule in the activity-retained component, and neither contributes
 * any binding.
 */
package com.velneno.onboarding.presentation.agegroup;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(

    topLevelClass = AgeGroupViewModel.class
)
public final class AgeGroupViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
  }
}
