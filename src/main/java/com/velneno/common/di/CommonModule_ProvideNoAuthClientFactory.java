package com.velneno.common.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.OkHttpClient;

/**
 * A {@link dagger.internal.Factory} for {@link OkHttpClient}.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CommonModule_ProvideNoAuthClientFactory implements Factory<OkHttpClient> {
  /**
   * This factory is stateless, with no provider inputs, so every call to get() behaves the same.
   */
  @Override
  public OkHttpClient get() {
    // Always throws a NullPointerException.
    throw null;
  }
}
