/*
 * Dagger Factory whose single get method is typed to supply an OnboardingRemoteService, carrying
 * the Dagger marker plus empty qualifier and scope metadata annotations and no fields.
 */
package com.velneno.onboarding.data.di;

import com.velneno.onboarding.data.remote.services.OnboardingRemoteService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class OnboardingRemoteModule_ProvideOnboardingRemoteServiceFactory implements Factory<OnboardingRemoteService> {
  @Override
  public final OnboardingRemoteService get() {
    throw null;
  }
}
