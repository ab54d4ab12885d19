/*
 * Clears user-type search history through the delete use case, then either invalidates the creator
 * paging source or logs the failure with its request URL.
 */
package com.velneno.explore.presentation.search

import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.common.data.remote.util.StatusCodeCategory

internal suspend fun deleteSearchCreatorHistory(
  viewModel: SearchViewModel,
) {
  viewModel.deleteSearchHistoryUseCase.deleteHistory(
    targetType = "user",
  ).also { result ->
    if (result.isSuccess() && !viewModel.isLoading.value) {
      // This runs only when the delete succeeded and isLoading is false; a success during a load
      // leaves the creator list untouched.
      viewModel.currentPaginatedCreatorPagingSource.invalidate()
    } else if (result.isError()) {
      val throwable = result.exception
      val category = throwable?.category
      val url = throwable?.requestUrl
      // Picks the raw response first, falls back to the exception message, and uses the whole
      // result when the exception is null.
      val content = if (throwable != null && throwable.response != null) {
        throwable.response
      } else {
        throwable?.message ?: result
      }
      // A null category, which happens when there is no exception, goes to else and is logged at
      // info like server errors.
      when (category) {
        StatusCodeCategory.CLIENT_ERROR -> CreateCharUtils.logDebug(
          "SearchViewModel - deleteSearchCreatorHistory(): ",
          url,
          " \n",
          content,
          viewModel.logger,
        )

        else -> CreateCharUtils.logInfo(
          "SearchViewModel - deleteSearchCreatorHistory(): ",
          url,
          " \n",
          content,
          viewModel.logger,
        )
      }
    }
  }
}
