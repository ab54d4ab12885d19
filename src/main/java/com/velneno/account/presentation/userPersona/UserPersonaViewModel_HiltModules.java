/*
 * Holds the Hilt modules for UserPersonaViewModel: two nested modules installed in the
 * ViewModelComponent, both empty, so neither adds any binding of its own.
 */
package com.velneno.account.presentation.userPersona;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = UserPersonaViewModel.class
)
public final class UserPersonaViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public static final class KeyModule {
  }
}
