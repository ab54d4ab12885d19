/*
 * Packs two chat menu callbacks into one invokable object. Kind 0 opens the character detail
 * sheet, and kind 1 deletes from that sheet. The private primary constructor stores loosely typed
 * target and argument slots. Each public constructor fixes the kind and fills those slots with the
 * types its branch later casts back, so the casts hold only for instances built through those
 * constructors. Both branches pass their coroutine work to the supplied scope.
 */
package com.velneno.chat.presentation.chat

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.velneno.chat.presentation.ChatViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
class ChatMenuAction private constructor(
    // Selects which of the chat actions below this instance runs.
    val kind: Int,
    val isShowCharacterDetailBottomSheet: MutableState<Boolean>,
    val uiModel: MutableState<ChatUiModel>,
    val target: Any?,
    val argument: Any?,
    val scope: CoroutineScope
) : () -> Unit {

    /**
     * Builds kind 1. The target slot holds the view model, and the argument slot holds the
     * ownership flag that is read when deleting.
     */
    constructor(
        isShowCharacterDetailBottomSheet: MutableState<Boolean>,
        uiModel: MutableState<ChatUiModel>,
        viewModel: ChatViewModel,
        isCharacterCreatedByCurrentUser: State<Boolean>,
        scope: CoroutineScope
    ) : this(1, isShowCharacterDetailBottomSheet, uiModel, viewModel, isCharacterCreatedByCurrentUser, scope)

    /**
     * Builds kind 0. The target slot holds the keyboard controller, which may be null, and the
     * argument slot holds the sheet state.
     */
    constructor(
        scope: CoroutineScope,
        keyboardController: SoftwareKeyboardController?,
        isShowCharacterDetailBottomSheet: MutableState<Boolean>,
        characterDetailBottomSheetState: SheetState,
        uiModel: MutableState<ChatUiModel>
    ) : this(0, isShowCharacterDetailBottomSheet, uiModel, keyboardController, characterDetailBottomSheetState, scope)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> {
                val characterDetailBottomSheetState = argument as SheetState
                scope.launch {
                    showCharacterDetailSheet(
                        keyboardController = target as SoftwareKeyboardController?,
                        isShowCharacterDetailBottomSheet = isShowCharacterDetailBottomSheet,
                        characterDetailBottomSheetState = characterDetailBottomSheetState,
                        uiModel = uiModel
                    )
                }
            }
            else -> {
                val viewModel = target as ChatViewModel
                val isCharacterCreatedByCurrentUser = argument as State<Boolean>
                // Lowers the sheet flag before any delete call, whichever delete is then chosen.
                isShowCharacterDetailBottomSheet.value = false
                // Branches on the enum's position rather than its value. Only ordinal 0 together
                // with a character created by the current user deletes the character itself. Every
                // other case, including ordinal 0 owned by someone else, deletes only the current
                // conversation.
                when (uiModel.value.character.type.ordinal) {
                    0 -> {
                        if (isCharacterCreatedByCurrentUser.value) {
                            viewModel.deleteCharacter(uiModel.value.character.id)
                        } else {
                            viewModel.deleteCurrentConversation()
                        }
                    }
                    1 -> viewModel.deleteCurrentConversation()
                    else -> viewModel.deleteCurrentConversation()
                }
                // Launches the dismissal follow-up after the delete call has been issued.
                scope.launch { onCharacterDetailSheetDismissed() }
            }
        }
    }
}
