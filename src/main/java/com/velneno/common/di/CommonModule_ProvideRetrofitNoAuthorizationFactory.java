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
public final class CommonModule_ProvideRetrofitNoAuthorizationFactory implements Factory<Retrofit> {
  /**
   * This factory takes no inputs and keeps no state, so every get() call behaves alike.
   */
  @Override
  public Retrofit get() {
    // Always throws a NullPointerException.
    throw null;
  }
}
