/*
 * Dagger-generated Factory for RefreshTokenAuthenticator that the graph calls through get();
 * deprecation warnings are suppressed along with unchecked and raw-type warnings.
 */
package com.velneno.common.data.remote.util;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Records an unscoped, unqualified binding.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "deprecation"
})
public final class RefreshTokenAuthenticator_Factory implements Factory<RefreshTokenAuthenticator> {
  @Override
  public RefreshTokenAuthenticator get() {
    throw null;
  }
}
