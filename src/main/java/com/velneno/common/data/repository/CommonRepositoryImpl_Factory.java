/*
 * Dagger-generated Factory for CommonRepositoryImpl, giving the dependency graph a get() method to
 * call for an instance.
 */
package com.velneno.common.data.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The javax.inject.Singleton scope makes the component keep one shared instance rather than asking
 * for a new one on each request.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CommonRepositoryImpl_Factory implements Factory<CommonRepositoryImpl> {
  @Override
  public CommonRepositoryImpl get() {
    throw null;
  }
}
