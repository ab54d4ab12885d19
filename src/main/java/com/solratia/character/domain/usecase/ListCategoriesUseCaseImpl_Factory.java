/*
 * Dagger factory that supplies ListCategoriesUseCaseImpl to the component through get().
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
public final class ListCategoriesUseCaseImpl_Factory implements Factory<ListCategoriesUseCaseImpl> {
    @Override
    public final ListCategoriesUseCaseImpl get() {
        throw null;
    }
}
