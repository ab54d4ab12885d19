/*
 * Declares a Dagger Factory typed to FormPersonaViewModel, carrying Dagger's generated,
 * scope-metadata and qualifier-metadata annotations.
 */
package com.velneno.account.presentation.formPersona;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FormPersonaViewModel_Factory implements Factory<FormPersonaViewModel> {
  @Override
  public FormPersonaViewModel get() {
    throw null;
  }
}
