/*
 * Groups the Hilt modules generated for VoiceSettingViewModel, as OriginatingElement records.
 * BindsModule is installed in ViewModelComponent and KeyModule in SingletonComponent.
 */
package com.velneno.chat.presentation.voicesetting;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@OriginatingElement(
    topLevelClass = VoiceSettingViewModel.class
)
public final class VoiceSettingViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
  }

  @dagger.Module
  @InstallIn(SingletonComponent.class)
  public static final class KeyModule {
  }
}
