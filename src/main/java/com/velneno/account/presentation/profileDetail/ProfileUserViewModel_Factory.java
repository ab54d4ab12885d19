/*
 * Declares a Dagger Factory typed to ProfileUserViewModel, carrying Dagger's generated,
 * scope-metadata and qualifier-metadata annotations.
 */
package com.velneno.account.presentation.profileDetail;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ProfileUserViewModel_Factory implements Factory<ProfileUserViewModel> {
  @Override
  public ProfileUserViewModel get() {
    throw null;
  }
}
