/*
 * Asks the follow-user use case to follow one user id. Only an error response does anything here:
 * its request URL and error text are logged through the view model's logger.
 */
package com.velneno.explore.presentation.search

import com.velneno.character.presentation.createChar.CreateCharUtils

internal class SearchViewModelFollowUser(
    private val viewModel: SearchViewModel,
    private val userId: String
) {
    suspend operator fun invoke() {
        val response = viewModel.followUserUseCase(userId)

        if (response.isError()) {
            val exception = response.exception
            val statusCode = exception?.category
            // Uses the exception's response if present, then its message, and falls back to the
            // whole response object when both are null.
            val errorMessage = exception?.response ?: exception?.message ?: response

            // The log call is chosen by the category's declaration order in StatusCodeCategory
            when (statusCode?.ordinal) {
                1 -> CreateCharUtils.logDebug(
                    "ExploreSearchViewModel - followUser(): ",
                    exception?.requestUrl,
                    " \n",
                    errorMessage,
                    viewModel.logger
                )
                // Ordinal 0 is the only case logged at info level. Ordinal 1, any other ordinal
                // and a null category all log at debug.
                0 -> CreateCharUtils.logInfo(
                    "ExploreSearchViewModel - followUser(): ",
                    exception?.requestUrl,
                    " \n",
                    errorMessage,
                    viewModel.logger
                )
                else -> CreateCharUtils.logDebug(
                    "ExploreSearchViewModel - followUser(): ",
                    exception?.requestUrl,
                    " \n",
                    errorMessage,
                    viewModel.logger
                )
            }
        }
    }
}
