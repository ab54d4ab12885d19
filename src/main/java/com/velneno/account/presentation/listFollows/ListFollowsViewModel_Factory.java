/*
 * Declares a Dagger Factory typed to ListFollowsViewModel, carrying Dagger's generated,
 * scope-metadata and qualifier-metadata annotations.
 */
package com.velneno.account.presentation.listFollows;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ListFollowsViewModel_Factory implements Factory<ListFollowsViewModel> {
  @Override
  public ListFollowsViewModel get() {
    throw null;
  }
}
