/*
 * Dagger factory that a component asks, through get(), for a HeaderDeviceInfoInterceptor. It holds
 * no fields and takes no dependencies, so nothing is injected before get() runs.
 */
package com.velneno.common.di;

import com.velneno.common.data.remote.util.HeaderDeviceInfoInterceptor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * A {@link dagger.internal.Factory} for {@link HeaderDeviceInfoInterceptor}.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CommonModule_ProvideHeaderDeviceInfoInterceptorFactory implements Factory<HeaderDeviceInfoInterceptor> {
  @Override
  public HeaderDeviceInfoInterceptor get() {
    // Always throws a NullPointerException.
    throw null;
  }
}
