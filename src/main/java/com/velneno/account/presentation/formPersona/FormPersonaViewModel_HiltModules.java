/*
 * Holds two Hilt modules for FormPersonaViewModel, named as their top-level class by
 * OriginatingElement; both install into ViewModelComponent and both bodies are empty.
 */
package com.velneno.account.presentation.formPersona;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = FormPersonaViewModel.class
)
public final class FormPersonaViewModel_HiltModules {

  @InstallIn(ViewModelComponent.class)
  @Module
  public static abstract class BindsModule {
  }

  @InstallIn(ViewModelComponent.class)
  @Module
  public static final class KeyModule {
  }
}
