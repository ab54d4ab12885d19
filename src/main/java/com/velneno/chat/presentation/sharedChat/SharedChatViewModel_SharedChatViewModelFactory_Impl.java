/*
 * Dagger-generated implementation of SharedChatViewModel.SharedChatViewModelFactory, whose create
 * method takes one String argument and yields a SharedChatViewModel.
 */
package com.velneno.chat.presentation.sharedChat;

import dagger.internal.DaggerGenerated;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SharedChatViewModel_SharedChatViewModelFactory_Impl implements SharedChatViewModel.SharedChatViewModelFactory {
  @Override
  public SharedChatViewModel create(String value) {
    throw null;
  }
}
