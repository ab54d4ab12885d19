/*
 * Holds two member-less Hilt modules linked to AccountViewModel through OriginatingElement: an
 * abstract one installed in the singleton component and a final one installed in the ViewModel
 * component.
 */
package com.velneno.account.presentation;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@OriginatingElement(
        topLevelClass = AccountViewModel.class
)
public final class AccountViewModel_HiltModules {
  @Module
  @InstallIn(
          SingletonComponent.class
  )
  public abstract static class BindsModule {
  }

  @Module
  @InstallIn(
          ViewModelComponent.class
  )
  public static final class KeyModule {
  }
}
