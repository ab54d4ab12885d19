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
public final class CommonModule_ProvideRetrofitNoVersionAuthorizationFactory implements Factory<Retrofit> {
  /**
   * This factory has no fields or providers, so get() behaves the same on every call.
   */
  @Override
  public Retrofit get() {
    // Always throws a NullPointerException.
    throw null;
  }
}
