/*
 * Dagger factory that supplies CreateCharacterViewModel to the component through get().
 */
package com.velneno.character.presentation.createChar;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Empty scope and qualifier metadata mark this binding as unscoped and unqualified.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CreateCharacterViewModel_Factory implements Factory<CreateCharacterViewModel> {
    @Override
    public final CreateCharacterViewModel get() {
        throw null;
    }
}
