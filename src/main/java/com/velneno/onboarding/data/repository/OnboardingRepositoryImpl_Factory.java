/*
 * Gives Dagger a Factory for OnboardingRepositoryImpl, so code holding this provider asks for the
 * repository through get(); its scope and qualifier metadata annotations are left empty.
 */
package com.velneno.onboarding.data.repository;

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
public final class OnboardingRepositoryImpl_Factory implements Factory<OnboardingRepositoryImpl> {
    @Override
    public OnboardingRepositoryImpl get() {
        throw null;
    }
}
