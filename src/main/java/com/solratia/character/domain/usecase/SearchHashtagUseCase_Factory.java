/*
 * Dagger factory that supplies SearchHashtagUseCase to the component through get().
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
public final class SearchHashtagUseCase_Factory implements Factory<SearchHashtagUseCase> {
    @Override
    public final SearchHashtagUseCase get() {
        throw null;
    }
}
