/*
 * Dagger factory that supplies CharacterRemoteService to the component through get().
 */
package com.solratia.character.data.di;

import com.solratia.character.data.remote.services.CharacterRemoteService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Empty scope and qualifier metadata mark the binding as unscoped and unqualified, so every
 * request for it goes to get().
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CharacterRemoteModule_ProvideCharacterRemoteServiceFactory implements Factory<CharacterRemoteService> {
    @Override
    public final CharacterRemoteService get() {
        throw null;
    }
}
