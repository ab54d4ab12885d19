/*
 * Calls the unfollow use case and, on an error result, logs the request URL and a message through
 * CreateCharUtils; success logs nothing.
 */
package com.velneno.explore.presentation.search

import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.common.data.remote.util.StatusCodeCategory

suspend fun SearchViewModel.unfollowUser(userId: String) {
    val bool = unfollowUserUseCase(userId)

    if (bool.isError) {
        val error = bool.error
        // Falls back from the response to the message to the whole result.
        val errorMsg = error?.response ?: error?.message ?: bool
        // Branches match in order, so a null error or an unlisted category takes else, and if
        // CLIENT_ERROR is declared first it still logs at info.
        when (error?.category) {

            StatusCodeCategory.CLIENT_ERROR -> {
                CreateCharUtils.logInfo("ExploreSearchViewModel - unfollowUser(): ", error?.requestUrl, " \n", errorMsg, logger)

            }

            // the first declared category is logged at debug level
            StatusCodeCategory.values()[0] -> {
                CreateCharUtils.logDebug("ExploreSearchViewModel - unfollowUser(): ", error?.requestUrl, " \n", errorMsg, logger)

            }

            else -> {
                CreateCharUtils.logInfo("ExploreSearchViewModel - unfollowUser(): ", error?.requestUrl, " \n", errorMsg, logger)

            }
        }

    }
}
