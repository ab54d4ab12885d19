/*
 * Declares a Dagger Factory typed to CommunitiesViewModel, carrying Dagger's generated,
 * scope-metadata and qualifier-metadata annotations.
 */
package com.velneno.account.presentation.communities;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CommunitiesViewModel_Factory implements Factory<CommunitiesViewModel> {
  @Override
  public CommunitiesViewModel get() {
    throw null;
  }
}
