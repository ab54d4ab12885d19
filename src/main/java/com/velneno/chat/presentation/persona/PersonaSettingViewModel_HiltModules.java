/*
 * Groups the two Hilt modules generated for PersonaSettingViewModel, as OriginatingElement
 * records. BindsModule is installed in ViewModelComponent and KeyModule in SingletonComponent.
 */
package com.velneno.chat.presentation.persona;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@OriginatingElement(
    topLevelClass = PersonaSettingViewModel.class
)
public final class PersonaSettingViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
  }

  @dagger.Module
  @InstallIn(SingletonComponent.class)
  public static final class KeyModule {
  }
}
