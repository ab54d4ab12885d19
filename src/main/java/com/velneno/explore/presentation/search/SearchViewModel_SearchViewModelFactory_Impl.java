/*
 * Implements SearchViewModel.SearchViewModelFactory, whose create method takes the search query
 * string and is typed to return a SearchViewModel.
 */
package com.velneno.explore.presentation.search;

import dagger.internal.DaggerGenerated;

@DaggerGenerated
public final class SearchViewModel_SearchViewModelFactory_Impl implements SearchViewModel.SearchViewModelFactory {
  @Override
  public final SearchViewModel create(String searchQuery) {
    throw null;
  }
}
