/*
 * Declares the Dagger Factory for SubmitOnboardingInfoUseCase, whose get() is how the graph asks
 * for that use case; both its scope and qualifier metadata annotations are empty.
 */
package com.velneno.onboarding.domain.usecase;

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
public final class SubmitOnboardingInfoUseCase_Factory implements Factory<SubmitOnboardingInfoUseCase> {
    @Override
    public SubmitOnboardingInfoUseCase get() {
        throw null;
    }
}
