/*
 * Handles the outcome of a character deletion. On success it refreshes only the paged list of the
 * tab on screen, tells the shared view model, and shows a success toast. On error it shows a
 * failure toast. Any other state shows nothing. In every case the delete state is reset at the
 * end.
 */
package com.velneno.account.presentation.profileDetail

import android.widget.Toast

import androidx.activity.ComponentActivity
import androidx.compose.foundation.pager.PagerState
import androidx.paging.compose.LazyPagingItems

import com.solratia.common_compose.presentation.character.PurchasableCharacterUiModel
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.common.presentation.SharedViewModel
import com.velneno.common.presentation.custom.CustomToast

import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

fun handleDeleteResource(
    deleteResource: Resource<Unit>,
    pagerState: PagerState,
    listCharactersItems: LazyPagingItems<CharacterDomainEntity>,
    listPurchasedCharactersItems: LazyPagingItems<PurchasableCharacterUiModel>,
    viewModelShare: SharedViewModel,
    activity: ComponentActivity,
    viewModel: ProfileUserViewModel,
) {
    if (deleteResource.isSuccess()) {
        // The pager page is used directly as an index into TabProfileUser.entries, so pages must
        // follow the enum's order. For example, page 1 maps to the second entry. A page beyond the
        // entries would throw. Tabs other than Public and Purchased get no refresh.
        when (TabProfileUser.entries[pagerState.currentPage]) {
            TabProfileUser.Public -> {
                listCharactersItems.refresh()
            }

            TabProfileUser.Purchased -> {
                listPurchasedCharactersItems.refresh()
            }

            else -> {
            }
        }
        // The shared view model is notified after the refresh is requested, whichever tab is
        // showing.
        viewModelShare.onCharacterDeleted()
        CustomToast.makeToast(
            activity,
            activity.getString(R.string.profileUser_deleteCharacter_toastMessage_deleteSuccess),
            Toast.LENGTH_SHORT,
            true
        ).show()
    } else if (deleteResource.isError()) {
        CustomToast.makeToast(
            activity,
            activity.getString(R.string.profileUser_deleteCharacter_toastMessage_deletedFail),
            Toast.LENGTH_SHORT,
            true
        ).show()
    }
    // Reset the delete state so the result is handled only once
    viewModel.deleteResource.value = Resource.idle()
}
