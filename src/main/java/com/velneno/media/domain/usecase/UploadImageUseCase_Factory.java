/*
 * Dagger Factory typed to hand out an UploadImageUseCase through get, with empty qualifier and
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
public final class UploadImageUseCase_Factory implements Factory<UploadImageUseCase> {
  @Override
  public final UploadImageUseCase get() {
    throw null;
  }
}
