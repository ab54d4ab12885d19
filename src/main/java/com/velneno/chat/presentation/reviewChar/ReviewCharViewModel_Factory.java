/*
 * Dagger-generated factory holder for ReviewCharViewModel; it implements no Factory interface and
 * declares no members.
 */
package com.velneno.chat.presentation.reviewChar;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Records an unscoped, unqualified binding.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReviewCharViewModel_Factory {
}
