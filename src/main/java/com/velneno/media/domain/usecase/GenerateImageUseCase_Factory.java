/*
 * Dagger Factory typed to hand out a GenerateImageUseCase through get, with empty qualifier and
 * scope metadata annotations and no fields.
 */
package com.velneno.media.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class GenerateImageUseCase_Factory implements Factory<GenerateImageUseCase> {
  @Override
  public final GenerateImageUseCase get() {
    throw null;
  }
}
