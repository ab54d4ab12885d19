/*
 * Fetches Discord and Reddit reward info at the same time for the current user, logs any failure,
 * and stores each result in its own state holder. Both requests start before either is awaited, so
 * they overlap. Results are then handled in a fixed order, Discord first and Reddit second, and
 * errors are stored as well as successes.
 */
package com.velneno.account.presentation

import com.velneno.character.presentation.createChar.CreateCharUtils.logDebug
import com.velneno.character.presentation.createChar.CreateCharUtils.logInfo
import com.velneno.common.data.remote.util.StatusCodeCategory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal suspend fun AccountViewModel.loadCommunityRewardInfoTaskScope(
    coroutineScope: CoroutineScope,
) {
    // When no user has loaded yet, nothing is fetched and both reward states keep their previous
    // values.
    val user = userMeFlow.value.data ?: return
    val discordRewardInfoResult = coroutineScope.async {
        fetchDiscordRewardInfo(user)
    }
    val redditRewardInfoResult = coroutineScope.async {
        fetchRedditRewardInfo(user)
    }

    // Both requests are awaited before either is handled, so the Discord state is not set until
    // the Reddit request has also finished.
    val discordRewardInfoResultRes = discordRewardInfoResult.await()
    val redditRewardInfoResultRes = redditRewardInfoResult.await()
    if (discordRewardInfoResultRes.isError()) {
        val errorPath = discordRewardInfoResultRes.exception?.requestUrl
        // The error detail falls back from the response body to the exception message, and then to
        // the whole Resource.
        val errorDetail = discordRewardInfoResultRes.exception?.response
            ?: discordRewardInfoResultRes.exception?.message ?: discordRewardInfoResultRes
        // Client errors are logged at debug level. Any other category, or a missing exception, is
        // logged at info level.
        when (discordRewardInfoResultRes.exception?.category) {
            StatusCodeCategory.CLIENT_ERROR -> logDebug(
                "AccountViewModel - getDiscordRewardInfo(): ",
                errorPath,
                " \n",
                errorDetail,
                dataDogLogger
            )
            else -> logInfo(
                "AccountViewModel - getDiscordRewardInfo(): ",
                errorPath,
                " \n",
                errorDetail,
                dataDogLogger
            )
        }
    }
    // Errors are stored too, so observers see the failure instead of earlier data.
    _discordRewardState.value = discordRewardInfoResultRes
    if (redditRewardInfoResultRes.isError()) {
        val errorPath = redditRewardInfoResultRes.exception?.requestUrl
        val errorDetail = redditRewardInfoResultRes.exception?.response
            ?: redditRewardInfoResultRes.exception?.message ?: redditRewardInfoResultRes
        when (redditRewardInfoResultRes.exception?.category) {
            StatusCodeCategory.CLIENT_ERROR -> logDebug(
                "AccountViewModel - getRedditRewardInfo(): ",
                errorPath,
                " \n",
                errorDetail,
                dataDogLogger
            )
            else -> logInfo(
                "AccountViewModel - getRedditRewardInfo(): ",
                errorPath,
                " \n",
                errorDetail,
                dataDogLogger
            )
        }
    }
    _redditRewardState.value = redditRewardInfoResultRes
}
