/*
 * Groups two Dagger modules for ArtTypeViewModel: BindsModule is installed in the ViewModel
 * component and KeyModule in the activity-retained component, and both have empty bodies, so they
 * add no bindings.
 */
package com.velneno.onboarding.presentation.arttype;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(

    topLevelClass = ArtTypeViewModel.class
)
public final class ArtTypeViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
  }
}
