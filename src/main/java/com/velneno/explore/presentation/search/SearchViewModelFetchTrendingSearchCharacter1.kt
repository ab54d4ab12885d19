/*
 * Sets the character result state to loading first, then runs fetchTrendingSearchCharacter on the
 * IO dispatcher and suspends until it returns.
 */
package com.velneno.explore.presentation.search

import com.velneno.common.data.remote.util.Resource
import kotlinx.coroutines.withContext

internal class SearchViewModelFetchTrendingSearchCharacter1(
    private val viewModel: SearchViewModel
) {
    suspend operator fun invoke() {
        viewModel.characterResultState.value = Resource.loading()
        withContext(viewModel.dispatchers.io) {
            fetchTrendingSearchCharacter(viewModel)
        }
    }
}
