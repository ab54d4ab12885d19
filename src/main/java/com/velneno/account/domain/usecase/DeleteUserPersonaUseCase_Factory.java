/*
 * Dagger factory for DeleteUserPersonaUseCase, tagged with Dagger's generated, scope and qualifier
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
public final class DeleteUserPersonaUseCase_Factory implements Factory<DeleteUserPersonaUseCase> {
  @Override
  public final DeleteUserPersonaUseCase get() {
    throw null;
  }
}
