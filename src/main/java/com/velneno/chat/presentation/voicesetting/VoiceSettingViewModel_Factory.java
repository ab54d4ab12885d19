/*
 * Dagger-generated Factory for VoiceSettingViewModel; get() is the method the dependency graph
 * calls when it needs an instance.
 */
package com.velneno.chat.presentation.voicesetting;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Records an unscoped, unqualified binding.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VoiceSettingViewModel_Factory implements Factory<VoiceSettingViewModel> {
  @Override
  public VoiceSettingViewModel get() {
    throw null;
  }
}
