/*
 * Dagger Factory for ShareConversationUseCase, reached through get(); its scope and qualifier
 * metadata annotations are given no values.
 */
package com.velneno.chat.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ShareConversationUseCase_Factory implements Factory<ShareConversationUseCase> {
  @Override
  public ShareConversationUseCase get() {
    throw null;
  }
}
