/*
 * Moves a persona deletion onto the ViewModel's IO dispatcher and suspends until the worker's call
 * and logging finish.
 */
package com.velneno.account.presentation.userPersona

import kotlinx.coroutines.withContext

internal class DeleteUserPersonaLauncher(
    private val viewModel: UserPersonaViewModel,
    private val personaId: String
) {

    suspend fun run() {

        withContext(viewModel.dispatcher.io) {
            DeleteUserPersonaWorker(viewModel, personaId).run()
        }

    }

}
