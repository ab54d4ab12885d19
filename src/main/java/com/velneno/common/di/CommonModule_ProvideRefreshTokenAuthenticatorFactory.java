/*
 * Dagger factory for the RefreshTokenAuthenticator binding, with no fields, no constructor
 * arguments and no create method, so a component can reach it only through get().
 */
package com.velneno.common.di;

import com.velneno.common.data.remote.util.RefreshTokenAuthenticator;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * A {@link dagger.internal.Factory} for {@link RefreshTokenAuthenticator}.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CommonModule_ProvideRefreshTokenAuthenticatorFactory implements Factory<RefreshTokenAuthenticator> {
  @Override
  public RefreshTokenAuthenticator get() {
    // Always throws a NullPointerException.
    throw null;
  }
}
