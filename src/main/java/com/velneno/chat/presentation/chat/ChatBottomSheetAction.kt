/*
 * Bundles several chat-screen callbacks into one invokable object. Its integer kind picks the
 * branch, and the single untyped state holder is cast in each branch to a Boolean sheet flag or an
 * Int step counter. Kinds 0 to 2 close a sheet or dialog and then share the chat, save the edited
 * message, or clear the pending edit. Every other kind advances the tooltip showcase.
 */
package com.velneno.chat.presentation.chat

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.velneno.chat.presentation.ChatViewModel
import kotlinx.coroutines.flow.update

class ChatBottomSheetAction(
    val state: MutableState<*>,
    val viewModel: ChatViewModel,
    // Selects which of the chat actions below this instance runs.
    val kind: Int
) : () -> Unit {

    /**
     * Behaves the same as the primary constructor, but takes the view model first and swaps it
     * with the state holder.
     */
    constructor(viewModel: ChatViewModel, state: MutableState<*>, kind: Int) : this(state, viewModel, kind)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> {
                val isShowCharacterDetailBottomSheet = state as MutableState<Boolean>
                isShowCharacterDetailBottomSheet.value = false

                viewModel.shareChat()
            }
            1 -> {
                val isShowAlterDialogueEditMessage = state as MutableState<Boolean>
                // Saves the edit first and only then lowers the dialog flag, whereas kind 0 lowers
                // its flag before sharing.
                viewModel.onSaveMessageEdit()
                isShowAlterDialogueEditMessage.value = false
            }
            2 -> {
                val isShowAlterDialogueEditMessage = state as MutableState<Boolean>
                isShowAlterDialogueEditMessage.value = false
                // Clears both the original text and the editable field, so no text is left over
                // from the discarded edit.
                viewModel.messageReviewState.update {
                    it.copy(messageOriginal = "", changeMessage = TextFieldValue(""))
                }
            }
            else -> {
                val currentShowcaseStep = state as MutableState<Int>
                // Writes the in-memory flag and the stored preference only on the first pass;
                // later calls skip both.
                if (!viewModel.showedChatToolTips) {
                    viewModel.showedChatToolTips = true
                    viewModel.preferences.putBoolean("SHOWED_CHAT_TOOL_TIPS", true)
                }
                // Runs on every call, so each tap moves one step, for example from step 2 to step
                // 3, even once the flag is set.
                currentShowcaseStep.value = currentShowcaseStep.value + 1
            }
        }
    }
}
