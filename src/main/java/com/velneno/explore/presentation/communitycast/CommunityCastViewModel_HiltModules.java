/*
 * Holds two empty Dagger modules linked to CommunityCastViewModel by OriginatingElement, one
 * installed in the singleton-wide Hilt component and the other, abstract, in ViewModelComponent.
 */
package com.velneno.explore.presentation.communitycast;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@OriginatingElement(
    topLevelClass = CommunityCastViewModel.class
)
public final class CommunityCastViewModel_HiltModules {
  @dagger.Module
  @InstallIn(SingletonComponent.class)
  public static final class KeyModule {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
  }
}
