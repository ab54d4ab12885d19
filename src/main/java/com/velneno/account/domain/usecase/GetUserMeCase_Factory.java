/*
 * Dagger factory for GetUserMeCase, tagged with Dagger's generated, scope and qualifier metadata
 * markers; get() is its only declared method.
 */
package com.velneno.account.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetUserMeCase_Factory implements Factory<GetUserMeCase> {
  @Override
  public final GetUserMeCase get() {
    throw null;
  }
}
