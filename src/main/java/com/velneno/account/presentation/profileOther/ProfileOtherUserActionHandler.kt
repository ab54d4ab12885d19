/*
 * Carries out the user actions on another user's profile, chosen by kind: sending a report,
 * toggling follow and cancelling a report. Each branch reads and updates the view model's
 * mutableUiState. Suspend calls are launched in viewModelScope, so they keep running after the
 * sheet closes, until the view model is cleared.
 */
package com.velneno.account.presentation.profileOther

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ProfileOtherUserActionHandler(
    private val sheetState: MutableState<Boolean>,
    private val viewModel: ProfileOtherViewModel,
    private val kind: Int,
) : () -> Unit {
    /**
     * The secondary constructor fixes kind to 0, the report branch.
     */
    constructor(
        viewModel: ProfileOtherViewModel,
        sheetState: MutableState<Boolean>,
    ) : this(sheetState, viewModel, 0)
    override fun invoke() {
        when (kind) {
            0 -> {
                val reportUid = viewModel.uiState.value.cachedUserProfile.id // Lấy uid user bị report
                // The report text is read before it is cleared, so reportUser receives what the
                // user typed rather than the empty string.
                val reportContent = viewModel.uiState.value.reportContent
                viewModel.mutableUiState.update { uiState ->
                    uiState.copy(
                        reportContent = "",
                    )
                }

                // A blank uid skips the report call, but the text is still cleared and the sheet
                // still closes.
                if (reportUid.isNotBlank()) {
                    viewModel.viewModelScope.launch {
                        viewModel.reportUser(userId = reportUid, reason = reportContent)
                    }
                }
                sheetState.value = false
            }
            1 -> {
                // Follow state is read from the view model's uiState.
                val isFollowed = viewModel.uiState.value.userFollow
                if (isFollowed) {
                    // Unfollow
                    val userId = viewModel.uiState.value.cachedUserProfile.id
                    // A blank id skips both the state change and the call.
                    if (userId.isNotBlank()) {
                        // Update UI optimistically
                        viewModel.mutableUiState.update {
                            it.copy(userFollow = false)
                        }

                        // The flag flips before the call runs, so the button changes at once; this
                        // branch does not revert the flag afterwards.
                        viewModel.viewModelScope.launch {
                            viewModel.unfollowUser(userId = userId)
                        }
                    }
                } else {
                    // Follow
                    val userId = viewModel.uiState.value.cachedUserProfile.id
                    if (userId.isNotBlank()) {
                        // Update UI optimistically
                        viewModel.mutableUiState.update {
                            it.copy(userFollow = true)
                        }

                        viewModel.viewModelScope.launch {
                            viewModel.followUser(userId = userId)
                        }
                    }
                }
            }
            else -> {
                // Any other kind cancels the report: it closes the sheet and discards the typed
                // text without sending anything.
                sheetState.value = false
                viewModel.mutableUiState.update { uiState ->
                    uiState.copy(
                        reportContent = "",
                    )
                }
            }
        }
    }
}
