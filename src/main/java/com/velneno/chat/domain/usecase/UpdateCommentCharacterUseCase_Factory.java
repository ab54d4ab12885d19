/*
 * Dagger Factory whose get() is declared to yield an UpdateCommentCharacterUseCase; the scope and
 * qualifier metadata annotations carry no arguments.
 */
package com.velneno.chat.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UpdateCommentCharacterUseCase_Factory implements Factory<UpdateCommentCharacterUseCase> {
  @Override
  public UpdateCommentCharacterUseCase get() {
    throw null;
  }
}
