/*
 * Dagger factory that supplies AvatarCharViewModel to the component through get().
 */
package com.solratia.character.presentation.createChar.avatar;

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
public final class AvatarCharViewModel_Factory implements Factory<AvatarCharViewModel> {
    @Override
    public final AvatarCharViewModel get() {
        throw null;
    }
}
