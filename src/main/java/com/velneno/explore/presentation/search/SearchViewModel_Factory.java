/*
 * Empty class carrying Dagger's marker and empty qualifier and scope metadata; it declares no
 * members and implements no interface.
 */
package com.velneno.explore.presentation.search;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SearchViewModel_Factory {
}
