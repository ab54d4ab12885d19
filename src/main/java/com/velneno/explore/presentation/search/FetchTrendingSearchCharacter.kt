/*
 * Fetches trending characters and stores the result in characterResultState, logging errors by
 * status category. Unlike the creator fetch, it sets no loading state and runs in the caller's
 * context rather than on the IO dispatcher.
 */
package com.velneno.explore.presentation.search

import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.common.data.remote.util.StatusCodeCategory

internal suspend fun fetchTrendingSearchCharacter(
  viewModel: SearchViewModel,
) {
  // The state receives every result, so an error replaces any earlier success.
  viewModel.listTrendingSearchResultUseCase.listTrendingCharacters().also { result ->
    viewModel.characterResultState.value = result
    if (result.isError()) {
      val throwable = result.exception
      val category = throwable?.category
      val url = throwable?.requestUrl
      val content = if (throwable != null && throwable.response != null) {
        throwable.response
      } else {
        throwable?.message ?: result
      }
      // Client errors are logged at debug and the rest at info, a null category included.
      when (category) {
        StatusCodeCategory.CLIENT_ERROR -> CreateCharUtils.logDebug(
          "SearchViewModel - listTrendingSearchCharacters(): ",
          url,
          " \n",
          content,
          viewModel.logger,
        )

        else -> CreateCharUtils.logInfo(
          "SearchViewModel - listTrendingSearchCharacters(): ",
          url,
          " \n",
          content,
          viewModel.logger,
        )
      }
    }
  }
}
