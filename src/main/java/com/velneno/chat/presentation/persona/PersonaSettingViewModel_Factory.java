/*
 * Dagger-generated Factory for PersonaSettingViewModel; get() is the method the dependency graph
 * calls when it needs an instance.
 */
package com.velneno.chat.presentation.persona;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The empty scope and qualifier metadata record an unscoped, unqualified binding.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PersonaSettingViewModel_Factory implements Factory<PersonaSettingViewModel> {
  @Override
  public PersonaSettingViewModel get() {
    throw null;
  }
}
