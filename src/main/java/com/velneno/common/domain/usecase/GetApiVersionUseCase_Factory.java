/*
 * Dagger factory for GetApiVersionUseCase. It takes no dependencies and stores nothing, so each
 * request goes straight to get().
 */
package com.velneno.common.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetApiVersionUseCase_Factory implements Factory<GetApiVersionUseCase> {
  @Override
  public GetApiVersionUseCase get() {
    // Always throws a NullPointerException.
    throw null;
  }
}
