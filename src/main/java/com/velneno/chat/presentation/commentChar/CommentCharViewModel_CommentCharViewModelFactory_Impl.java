/*
 * Implements CommentCharViewModel.CommentCharViewModelFactory, whose create(characterId) is
 * declared to return a CommentCharViewModel.
 */
package com.velneno.chat.presentation.commentChar;

import dagger.internal.DaggerGenerated;

@DaggerGenerated
public final class CommentCharViewModel_CommentCharViewModelFactory_Impl implements CommentCharViewModel.CommentCharViewModelFactory {
  @Override
  public CommentCharViewModel create(String characterId) {
    throw null;
  }
}
