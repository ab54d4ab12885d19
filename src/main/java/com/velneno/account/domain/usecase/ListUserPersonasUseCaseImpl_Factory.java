/*
 * Dagger factory for ListUserPersonasUseCaseImpl, tagged with Dagger's generated, scope and
 * qualifier metadata markers; get() is the only method it declares.
 */
package com.velneno.account.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ListUserPersonasUseCaseImpl_Factory implements Factory<ListUserPersonasUseCaseImpl> {
  @Override
  public final ListUserPersonasUseCaseImpl get() {
    throw null;
  }
}
