/*
 * Groups two Hilt modules tied to CharDetailViewModel by OriginatingElement: BindsModule is
 * installed in ViewModelComponent and KeyModule in SingletonComponent, and both are empty here.
 */
package com.velneno.chat.presentation.charDetail;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@OriginatingElement(
    topLevelClass = CharDetailViewModel.class
)
public final class CharDetailViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
  }

  @Module
  @InstallIn(SingletonComponent.class)
  public static final class KeyModule {
  }
}
