/*
 * Declares the Dagger Factory for OnboardingRemoteDataSource, the provider object whose get() the
 * Dagger graph calls when that type is requested; its scope and qualifier metadata annotations
 * carry no values.
 */
package com.velneno.onboarding.data.remote.services;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class OnboardingRemoteDataSource_Factory implements Factory<OnboardingRemoteDataSource> {
    @Override
    public OnboardingRemoteDataSource get() {
        throw null;
    }
}
