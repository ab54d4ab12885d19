/*
 * Dagger Factory for UpdateReviewCharacterUseCase with one get() method; its scope and qualifier
 * metadata annotations are given no values here.
 */
package com.velneno.chat.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UpdateReviewCharacterUseCase_Factory implements Factory<UpdateReviewCharacterUseCase> {
  @Override
  public UpdateReviewCharacterUseCase get() {
    throw null;
  }
}
