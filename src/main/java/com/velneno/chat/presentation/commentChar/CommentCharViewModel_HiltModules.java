/*
 * Groups two Hilt modules tied to CommentCharViewModel by OriginatingElement: BindsModule is
 * installed in ViewModelComponent and KeyModule in SingletonComponent, with no members in either.
 */
package com.velneno.chat.presentation.commentChar;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@OriginatingElement(
    topLevelClass = CommentCharViewModel.class
)
public final class CommentCharViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
  }

  @Module
  @InstallIn(SingletonComponent.class)
  public static final class KeyModule {
  }
}
