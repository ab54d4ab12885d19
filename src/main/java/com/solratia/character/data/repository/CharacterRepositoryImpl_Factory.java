/*
 * Dagger factory that supplies CharacterRepositoryImpl to the component through get().
 */
package com.solratia.character.data.repository;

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
public final class CharacterRepositoryImpl_Factory implements Factory<CharacterRepositoryImpl> {
    @Override
    public final CharacterRepositoryImpl get() {
        throw null;
    }
}
