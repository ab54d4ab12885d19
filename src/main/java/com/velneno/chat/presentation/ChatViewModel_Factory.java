/*
 * Dagger Factory for ChatViewModel, exposed through get(), with scope and qualifier metadata
 * annotations that carry no values.
 */
package com.velneno.chat.presentation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ChatViewModel_Factory implements Factory<ChatViewModel> {
  @Override
  public ChatViewModel get() {
    throw null;
  }
}
