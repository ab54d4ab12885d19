/*
 * Dagger Factory for UpdateFcmTokenUseCase; the class carries scope and qualifier metadata
 * annotations and suppresses unchecked and raw-type warnings.
 */
package com.velneno.core.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UpdateFcmTokenUseCase_Factory implements Factory<UpdateFcmTokenUseCase> {
  @Override
  public final UpdateFcmTokenUseCase get() {
    throw null;
  }
}
