/*
 * Dagger Factory for UpdateConversationUseCase, reached through get(), with scope and qualifier
 * metadata annotations that list no values.
 */
package com.velneno.chat.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UpdateConversationUseCase_Factory implements Factory<UpdateConversationUseCase> {
  @Override
  public UpdateConversationUseCase get() {
    throw null;
  }
}
