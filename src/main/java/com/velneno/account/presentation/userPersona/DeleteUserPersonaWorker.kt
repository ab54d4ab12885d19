/*
 * Performs one persona deletion and reports it. The use case result is published to the
 * ViewModel's resourceState, which observers read through resourceFlow. On error, the failure is
 * logged to the Datadog logger. The log detail prefers the server response, then the exception
 * message, and falls back to the whole resource when both are null or there is no exception.
 */
package com.velneno.account.presentation.userPersona

import com.velneno.character.presentation.createChar.CreateCharUtils

internal class DeleteUserPersonaWorker(
    private val viewModel: UserPersonaViewModel,
    private val personaId: String
) {

    suspend fun run() {
        val resource = viewModel.deleteUserPersonaUseCase(personaId)
        viewModel.resourceState.value = resource

        if (resource.isError()) {
            val error = resource.exception
            val errorReason = error?.category
            val requestUrl = error?.requestUrl
            val details = error?.response ?: error?.message ?: resource

            // Errors of the first status category go through logDebug, all others through logInfo
            if (errorReason?.ordinal == 0) {
                CreateCharUtils.logDebug(
                    "UserPersonaViewModel - deleteUserPersona(): ",
                    requestUrl,
                    " \n",
                    details,
                    viewModel.dataDogLogger
                )
            } else {
                CreateCharUtils.logInfo(
                    "UserPersonaViewModel - deleteUserPersona(): ",
                    requestUrl,
                    " \n",
                    details,
                    viewModel.dataDogLogger
                )
            }
        }
    }
}
