/*
 * Dagger Factory typed to hand out a ListCharactersUseCase through get, with empty qualifier and
 * scope metadata annotations and no fields.
 */
package com.velneno.explore.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ListCharactersUseCase_Factory implements Factory<ListCharactersUseCase> {
  @Override
  public final ListCharactersUseCase get() {
    throw null;
  }
}
