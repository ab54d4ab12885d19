/*
 * Calls the logout use case and publishes its result to updatePreferenceState. It logs only error
 * results: client errors at debug level, all others at info.
 */
package com.velneno.account.presentation

import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.common.data.remote.util.StatusCodeCategory

internal suspend fun AccountViewModel.logoutFetchCoroutine() {
    val resource = logoutUseCase()
    updatePreferenceState.value = resource
    // Success and any other non-error state return here without logging.
    if (resource.isError().not()) {
        return
    }
    val exception = resource.exception
    val errorCode = exception?.requestUrl
    // Detail prefers the response, then the message, then the resource itself.
    val detail: Any = exception?.response ?: exception?.message ?: resource
    // Client errors are logged apart from all other failures.
    when (exception?.category) {
        StatusCodeCategory.CLIENT_ERROR -> CreateCharUtils.logDebug(
            "AccountViewModel - logout(): ", errorCode, " \n", detail, dataDogLogger,
        )
        else -> CreateCharUtils.logInfo(
            "AccountViewModel - logout(): ", errorCode, " \n", detail, dataDogLogger,
        )
    }
}
