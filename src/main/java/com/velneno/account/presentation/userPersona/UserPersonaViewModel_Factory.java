/*
 * Dagger Factory bound to the UserPersonaViewModel type; Dagger reaches it through the single get
 * method of the Factory interface.
 */
package com.velneno.account.presentation.userPersona;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UserPersonaViewModel_Factory implements Factory<UserPersonaViewModel> {
  @Override
  public UserPersonaViewModel get() {
    throw null;
  }
}
