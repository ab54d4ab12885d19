/*
 * Loads trending creators into creatorResultState. The state shows loading first, then the use
 * case runs on the IO dispatcher and its result, whether success or error, replaces the state.
 * Errors are also logged.
 */
package com.velneno.explore.presentation.search

import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.data.remote.util.StatusCodeCategory
import kotlinx.coroutines.withContext

internal suspend fun fetchTrendingCreator(
  viewModel: SearchViewModel,
) {
  // This is set before the dispatcher switch, so observers see loading for as long as the call is
  // pending.
  viewModel.creatorResultState.value = Resource.loading()
  withContext(viewModel.dispatchers.io) {
    // The result is written unconditionally, so the state always ends as whatever the use case
    // returned.
    viewModel.listTrendingSearchResultUseCase.listTrendingCreators().also { result ->
      viewModel.creatorResultState.value = result
      if (result.isError()) {
        val throwable = result.exception
        val category = throwable?.category
        val url = throwable?.requestUrl
        // The logged content falls back from the response to the message to the result.
        val content = if (throwable != null && throwable.response != null) {
          throwable.response
        } else {
          throwable?.message ?: result
        }
        // Only CLIENT_ERROR goes to debug; anything else, or no category, goes to info.
        when (category) {
          StatusCodeCategory.CLIENT_ERROR -> CreateCharUtils.logDebug(
            "SearchViewModel - listTrendingSearchCreators(): ",
            url,
            " \n",
            content,
            viewModel.logger,
          )

          else -> CreateCharUtils.logInfo(
            "SearchViewModel - listTrendingSearchCreators(): ",
            url,
            " \n",
            content,
            viewModel.logger,
          )
        }
      }
    }
  }
}
