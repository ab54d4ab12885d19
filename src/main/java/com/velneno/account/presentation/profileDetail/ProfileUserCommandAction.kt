/*
 * Builds callbacks for profile commands. The delete command reads the character id from the view
 * model's current UI state, deletes it only when the id is non-blank and always closes the confirm
 * dialog; the others pair a view model or navigation call with launching a block.
 */
package com.velneno.account.presentation.profileDetail

import androidx.compose.runtime.MutableState
import com.velneno.common.const_.ForceShowCategory
import com.velneno.common.presentation.SharedViewModel
import com.velneno.core.presentation.ActivityScopedAction
import com.velneno.core.presentation.NavUnitActionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun ProfileUserCommandAction(
    profileUserViewModel: ProfileUserViewModel,
    isShowConfirmDeleteCharacterDialog: MutableState<Boolean>
): () -> Unit = {
    val characterId = profileUserViewModel.profileUiStateFlow.value.character.id
    if (characterId.isNotBlank()) {
        profileUserViewModel.deleteCharacter(characterId)
    }
    isShowConfirmDeleteCharacterDialog.value = false
}

/**
 * Navigation is invoked first, then the block is launched without waiting for it.
 */
fun NotificationAction(
    navigateToNotification: ActivityScopedAction,
    scope: CoroutineScope,
    block: suspend CoroutineScope.() -> Unit
): () -> Unit = {
    navigateToNotification()
    scope.launch(block = block)
}

fun ProfileMenuAction(
    profileUserViewModel: ProfileUserViewModel,
    scope: CoroutineScope,
    block: suspend CoroutineScope.() -> Unit
): () -> Unit = {
    profileUserViewModel.reloadProfile()
    scope.launch(block = block)
}

/**
 * The category is set before navigating, so it is already in place when the explorer navigation is
 * invoked.
 */
fun ExploreSpecialAction(
    sharedViewModel: SharedViewModel,
    navigateToExplorer: NavUnitActionHandler
): () -> Unit = {
    sharedViewModel.forceShowCategory = ForceShowCategory.SPECIAL
    navigateToExplorer()
}
