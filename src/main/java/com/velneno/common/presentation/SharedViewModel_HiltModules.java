/*
 * Holds the Hilt modules generated for SharedViewModel, which OriginatingElement names as their
 * source. BindsModule is installed in ViewModelComponent and KeyModule in SingletonComponent, and
 * neither declares any members.
 */
package com.velneno.common.presentation;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@OriginatingElement(
    topLevelClass = SharedViewModel.class
)
public final class SharedViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
  }

  @Module
  @InstallIn(SingletonComponent.class)
  public static final class KeyModule {
  }
}
