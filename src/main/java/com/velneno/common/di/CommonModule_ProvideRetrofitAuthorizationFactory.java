package com.velneno.common.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import retrofit2.Retrofit;

/**
 * A {@link dagger.internal.Factory} for {@link Retrofit}.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CommonModule_ProvideRetrofitAuthorizationFactory implements Factory<Retrofit> {
  /**
   * This factory is stateless and takes no inputs, so each get() call behaves identically.
   */
  @Override
  public Retrofit get() {
    // Always throws a NullPointerException.
    throw null;
  }
}
