/*
 * Declares the Dagger Factory for ListOnboardingOptionUseCase; callers reach the use case only
 * through get(), and the class carries empty scope and qualifier metadata annotations.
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
public final class ListOnboardingOptionUseCase_Factory implements Factory<ListOnboardingOptionUseCase> {
    @Override
    public ListOnboardingOptionUseCase get() {
        throw null;
    }
}
