/*
 * Declares the Dagger Factory for ArtTypeViewModel, the provider whose get() represents that
 * ViewModel in the graph; its scope and qualifier metadata annotations are empty.
 */
package com.velneno.onboarding.presentation.arttype;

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
public final class ArtTypeViewModel_Factory implements Factory<ArtTypeViewModel> {
    @Override
    public ArtTypeViewModel get() {
        throw null;
    }
}
