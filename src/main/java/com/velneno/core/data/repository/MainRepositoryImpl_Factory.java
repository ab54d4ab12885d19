/*
 * Dagger Factory for MainRepositoryImpl; the class carries scope and qualifier metadata
 * annotations and suppresses unchecked and raw-type warnings.
 */
package com.velneno.core.data.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainRepositoryImpl_Factory implements Factory<MainRepositoryImpl> {
  @Override
  public final MainRepositoryImpl get() {
    throw null;
  }
}
