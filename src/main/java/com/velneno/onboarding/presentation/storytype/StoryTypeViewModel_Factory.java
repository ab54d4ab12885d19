/*
 * Declares the Dagger Factory for StoryTypeViewModel, whose get() stands for that ViewModel in the
 * graph; its scope and qualifier metadata annotations carry no values.
 */
package com.velneno.onboarding.presentation.storytype;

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
public final class StoryTypeViewModel_Factory implements Factory<StoryTypeViewModel> {
    @Override
    public StoryTypeViewModel get() {
        throw null;
    }
}
