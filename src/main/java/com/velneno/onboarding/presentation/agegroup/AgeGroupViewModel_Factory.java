/*
 * Declares the Dagger Factory for AgeGroupViewModel, the provider whose get() represents that
 * ViewModel in the graph; its scope and qualifier metadata annotations carry no values.
 */
package com.velneno.onboarding.presentation.agegroup;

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
public final class AgeGroupViewModel_Factory implements Factory<AgeGroupViewModel> {
    @Override
    public AgeGroupViewModel get() {
        throw null;
    }
}
