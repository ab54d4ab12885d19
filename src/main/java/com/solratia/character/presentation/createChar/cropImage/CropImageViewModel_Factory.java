/*
 * Dagger factory that supplies CropImageViewModel to the component through get().
 */
package com.solratia.character.presentation.createChar.cropImage;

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
public final class CropImageViewModel_Factory implements Factory<CropImageViewModel> {
    @Override
    public final CropImageViewModel get() {
        throw null;
    }
}
