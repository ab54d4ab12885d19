/*
 * Dagger Factory typed to hand out a GetImageUseCase through get, with empty qualifier and scope
 * metadata annotations and no fields.
 */
package com.velneno.media.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class GetImageUseCase_Factory implements Factory<GetImageUseCase> {
  @Override
  public final GetImageUseCase get() {
    throw null;
  }
}
