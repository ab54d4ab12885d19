/*
 * Dagger factory that supplies ListTrendingHashtagsUseCase to the component through get().
 */
package com.solratia.character.domain.usecase;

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
public final class ListTrendingHashtagsUseCase_Factory implements Factory<ListTrendingHashtagsUseCase> {
    @Override
    public final ListTrendingHashtagsUseCase get() {
        throw null;
    }
}
