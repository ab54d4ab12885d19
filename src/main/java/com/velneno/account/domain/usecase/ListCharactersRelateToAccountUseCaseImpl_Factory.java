/*
 * Dagger factory for ListCharactersRelateToAccountUseCaseImpl, tagged with Dagger's generated,
 * scope and qualifier metadata markers; get() is the only method it declares, taking no arguments.
 */
package com.velneno.account.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ListCharactersRelateToAccountUseCaseImpl_Factory implements Factory<ListCharactersRelateToAccountUseCaseImpl> {
  @Override
  public final ListCharactersRelateToAccountUseCaseImpl get() {
    throw null;
  }
}
