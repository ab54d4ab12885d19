/*
 * Declares the Dagger factory typed to HashtagViewModel, through which the dependency graph
 * requests that view model by calling get().
 */
package com.solratia.character.presentation.createChar.hashtag;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class HashtagViewModel_Factory implements Factory<HashtagViewModel> {
  @Override
  public HashtagViewModel get() {
    throw null;
  }
}
