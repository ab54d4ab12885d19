/*
 * Bundles three chat callbacks into one invokable object. The kind selects the branch, and the
 * loose target, state and argument slots are cast in each branch. Kind 0 reports a character and
 * closes the report sheet. Kind 1 hides the keyboard and opens the out-of-messages sheet. Any
 * other kind gates display settings behind premium status. All follow-up coroutine work runs in
 * the given scope.
 */
package com.velneno.chat.presentation.chat

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.velneno.chat.presentation.ChatViewModel
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.core.presentation.NavControllerAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
class ChatPremiumSheetAction(
    val target: Any?,
    val state: MutableState<*>,
    val scope: CoroutineScope,
    val argument: Any?,
    // Selects which of the chat actions below this instance runs.
    val kind: Int
) : () -> Unit {

    /**
     * Builds the premium gate with kind 2. The user goes into the target slot and the navigation
     * callback into the argument slot.
     */
    constructor(
        isPremium: MutableState<*>,
        currentUser: UserDomainEntity,
        navigateToDisplaySetting: NavControllerAction,
        scope: CoroutineScope
    ) : this(currentUser, isPremium, scope, navigateToDisplaySetting, 2)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> {
                val viewModel = target as ChatViewModel
                val isShowReportCharacterBottomSheet = state as MutableState<Boolean>
                val uiModel = argument as MutableState<ChatUiModel>
                viewModel.reportCharacter()
                isShowReportCharacterBottomSheet.value = false
                scope.launch { onReportCharacterSheetDismissed(uiModel) }
            }
            1 -> {
                val isShowOutOfMessageBottomSheet = state as MutableState<Boolean>
                val outOfMessageSheetState = argument as SheetState
                val keyboardController = target as SoftwareKeyboardController?
                keyboardController?.hide()
                isShowOutOfMessageBottomSheet.value = true
                scope.launch { outOfMessageSheetState.show() }
            }
            else -> {
                val isPremium = state
                val currentUser = target as UserDomainEntity
                val navigateToDisplaySetting = argument as NavControllerAction
                // Navigates only when the premium flag is true and the account is not restricted.
                // For example, a premium but restricted user gets the premium-required follow-up
                // instead. The unchecked Boolean cast throws if state holds any other type.
                if ((isPremium.value as Boolean) && !currentUser.accountState.isRestricted) {
                    navigateToDisplaySetting.invoke()
                } else {
                    scope.launch { onPremiumRequired() }
                }
            }
        }
    }
}
