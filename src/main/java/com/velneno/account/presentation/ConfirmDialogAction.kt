/*
 * Runs when the account confirmation is accepted. It hides the dialog, turns the progress flag on,
 * then launches either logout or account deletion in the given scope.
 */
package com.velneno.account.presentation

import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ConfirmDialogAction(
    private val confirmDialogState: MutableState<Boolean>,
    private val progressState: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val activity: ComponentActivity,
    private val viewModel: AccountViewModel,
    private val actionId: Int
) : () -> Unit {
    override fun invoke() {
        confirmDialogState.value = false
        progressState.value = true
        scope.launch {
            // Only actionId 0 means logout; any other value deletes the account. In both branches
            // the activity-side handling runs before the view model call.
            if (actionId == 0) {
                handleRelatedLogoutLogic(activity)
                viewModel.logout()
            } else {
                handleRelatedDeleteAccountLogic(activity)
                viewModel.deleteUserMe()
            }
        }
    }
}
