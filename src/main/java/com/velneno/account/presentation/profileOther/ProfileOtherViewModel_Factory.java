/*
 * Declares a Dagger Factory typed to ProfileOtherViewModel, carrying Dagger's generated,
 * scope-metadata and qualifier-metadata annotations.
 */
package com.velneno.account.presentation.profileOther;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ProfileOtherViewModel_Factory implements Factory<ProfileOtherViewModel> {
  @Override
  public ProfileOtherViewModel get() {
    throw null;
  }
}
