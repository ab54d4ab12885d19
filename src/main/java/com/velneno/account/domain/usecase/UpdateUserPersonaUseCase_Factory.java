/*
 * Dagger factory for UpdateUserPersonaUseCase, tagged with Dagger's generated, scope and qualifier
 * metadata markers; get() is its only declared method.
 */
package com.velneno.account.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UpdateUserPersonaUseCase_Factory implements Factory<UpdateUserPersonaUseCase> {
  @Override
  public final UpdateUserPersonaUseCase get() {
    throw null;
  }
}
