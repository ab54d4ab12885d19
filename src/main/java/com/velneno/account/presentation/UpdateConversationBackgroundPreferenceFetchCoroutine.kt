/*
 * Sends the conversation-background preference to the server. On success it patches the cached
 * user in userMeState, so the new value shows without a refetch. Failures are logged by category,
 * and results that are neither success nor error return quietly.
 */
package com.velneno.account.presentation

import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.common.data.remote.util.StatusCodeCategory
import kotlinx.coroutines.flow.update

internal suspend fun AccountViewModel.updateConversationBackgroundPreferenceFetchCoroutine(isEnabled: Boolean) {
    val result = updateUserPreferenceUseCase.updateConversationBackgroundPreference(isEnabled)
    if (result.isSuccess()) {
        userMeState.update {
            // If no user is loaded yet, data stays null and only an unchanged state copy is
            // emitted.
            val data = it.data?.let { user ->
                user.copy(
                    preference = user.preference.copy(
                        conversationBackgroundEnabled = isEnabled,
                    ),
                )
            }
            it.copy(data = data)
        }
        return
    } else if (result.isError().not()) {
        return
    }
    val exception = result.exception
    val errorCode = exception?.requestUrl
    // Falls back to the result itself when the exception has neither response nor message.
    val detail: Any = exception?.response ?: exception?.message ?: result
    // Client errors are logged apart from all other failures.
    when (exception?.category) {
        StatusCodeCategory.CLIENT_ERROR -> CreateCharUtils.logDebug(
            "AccountViewModel - updateConversationBackgroundPreference(): ", errorCode, " \n", detail, dataDogLogger,
        )
        else -> CreateCharUtils.logInfo(
            "AccountViewModel - updateConversationBackgroundPreference(): ", errorCode, " \n", detail, dataDogLogger,
        )
    }
}
