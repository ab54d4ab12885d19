/*
 * Runs one of two deferred profile actions chosen by kind. The target and sheetState arguments are
 * typed as Any and cast to the types that each branch needs.
 */
package com.velneno.account.presentation.profileOther

import androidx.compose.runtime.MutableState
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems

internal class ProfileOtherDeferredAction(
    private val kind: Int,
    private val target: Any,
    private val sheetState: Any,
) : () -> Unit {
    override fun invoke() {
        val viewModel: ProfileOtherViewModel
        when (kind) {
            0 -> {
                viewModel = target as ProfileOtherViewModel
                val paginatedPublicCharactersOtherUser = sheetState as LazyPagingItems<*>

                // Kind 0 reloads the other user's profile by its cached id and then refreshes the
                // public character list only when its refresh state is NotLoading, so a refresh
                // that is running or has failed is not restarted here.
                viewModel.getOtherProfile(userId = viewModel.uiState.value.cachedUserProfile.id)

                if (paginatedPublicCharactersOtherUser.loadState.refresh is LoadState.NotLoading) {
                    paginatedPublicCharactersOtherUser.refresh()
                }
            }
            else -> {
                val isShowUserActionBottomSheet = target as MutableState<Boolean>
                val isShowReportUserBottomSheet = sheetState as MutableState<Boolean>

                // Any other kind closes the user action sheet and opens the report sheet in its
                // place.
                isShowUserActionBottomSheet.value = false
                isShowReportUserBottomSheet.value = true
            }
        }
    }
}
