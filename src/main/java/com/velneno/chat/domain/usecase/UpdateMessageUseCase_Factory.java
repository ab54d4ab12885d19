/*
 * Dagger Factory typed to UpdateMessageUseCase; get() is its only member and the metadata
 * annotations carry no arguments.
 */
package com.velneno.chat.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UpdateMessageUseCase_Factory implements Factory<UpdateMessageUseCase> {
  @Override
  public UpdateMessageUseCase get() {
    throw null;
  }
}
