/*
 * Builds callbacks for character and profile actions. Each one that takes a block launches it in
 * the given scope without waiting for it, then updates dialog flags or navigates straight away.
 */
package com.velneno.account.presentation.profileDetail

import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.core.presentation.NavBiActionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Navigation is skipped when the current character id is blank; the launched block runs
 * regardless.
 */
fun EditCharacterAction(
    scope: CoroutineScope,
    profileUserUiModel: State<ProfileUserUiModel>,
    navigateToEditChar: NavBiActionHandler,
    block: suspend CoroutineScope.() -> Unit
): () -> Unit = {
    scope.launch(block = block)
    if (profileUserUiModel.value.character.id.isNotBlank()) {
        // The second argument is true when the character is a simulink (a non-blank simulink id).
        navigateToEditChar(
            profileUserUiModel.value.character.id,
            profileUserUiModel.value.character.simulinkId.isNotBlank()
        )
    }
}

fun DeleteCharacterAction(
    scope: CoroutineScope,
    isShowConfirmDeleteCharacterDialog: MutableState<Boolean>,
    isShowPopUpCharacterAction: MutableState<Boolean>,
    block: suspend CoroutineScope.() -> Unit
): () -> Unit = {
    scope.launch(block = block)
    isShowConfirmDeleteCharacterDialog.value = true
    isShowPopUpCharacterAction.value = false
}

fun ProfileUserClickAction(
    userDetailState: State<Resource<UserDomainEntity>>,
    context: ComponentActivity,
    isShowProgressBar: MutableState<Boolean>
): () -> Unit = {
    isShowProgressBar.value = true
    userDetailState.value.data?.let { user ->
        generateProfileInviteLink(context, user)
        // The progress flag is cleared only in this branch, after generateProfileInviteLink
        // returns; when user data is null the flag stays true.
        isShowProgressBar.value = false
    }
}
