/*
 * Dagger factory that supplies CharacterRemoteDataSource to the component through get().
 */
package com.solratia.character.data.remote.services;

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
public final class CharacterRemoteDataSource_Factory implements Factory<CharacterRemoteDataSource> {
    @Override
    public final CharacterRemoteDataSource get() {
        throw null;
    }
}
