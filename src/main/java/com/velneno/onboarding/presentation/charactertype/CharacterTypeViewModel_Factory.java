/*
 * Declares the Dagger Factory for CharacterTypeViewModel; the graph asks for that ViewModel
 * through this provider's get(), and the scope and qualifier metadata annotations hold no values.
 */
package com.velneno.onboarding.presentation.charactertype;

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
public final class CharacterTypeViewModel_Factory implements Factory<CharacterTypeViewModel> {
    @Override
    public CharacterTypeViewModel get() {
        throw null;
    }
}
