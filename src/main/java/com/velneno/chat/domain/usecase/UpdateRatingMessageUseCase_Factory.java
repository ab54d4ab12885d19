/*
 * Dagger Factory typed to UpdateRatingMessageUseCase, exposing the single get() method; the scope
 * and qualifier metadata annotations are empty.
 */
package com.velneno.chat.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UpdateRatingMessageUseCase_Factory implements Factory<UpdateRatingMessageUseCase> {
  @Override
  public UpdateRatingMessageUseCase get() {
    throw null;
  }
}
