/*
 * Opens editing for a chat message. It clears focus, stores the message id, its original content
 * and an editable copy in the view model's review state, and then picks a surface by premium
 * status. Premium users get the edit dialog. Others have the keyboard hidden and get the bottom
 * sheet asking for the special feature. The review state is filled in both cases, before the
 * branch.
 */
package com.velneno.chat.presentation.chat

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

import com.velneno.chat.domain.entity.MessageDomainEntity
import com.velneno.chat.presentation.ChatViewModel

import kotlinx.coroutines.flow.getAndUpdate

class MessageEditFunction(
    private val focusManager: androidx.compose.ui.focus.FocusManager,
    private val viewModel: ChatViewModel,
    private val isPremium: MutableState<Boolean>,
    private val isShowAlterDialogueEditMessage: MutableState<Boolean>,
    private val keyboardController: androidx.compose.ui.platform.SoftwareKeyboardController?,
    private val isShowRequireSpecialFeatureBottomSheet: MutableState<Boolean>,
) : (MessageDomainEntity) -> Unit {
    override fun invoke(m: MessageDomainEntity) {
        // Focus is cleared first, so the text field loses focus before a dialog or sheet covers
        // it.
        focusManager.clearFocus(false)
        val messageId = m.id
        val content = m.content
        viewModel.messageReviewState.getAndUpdate {
            it.copy(
                messageId = messageId,
                messageOriginal = content,
                changeMessage = TextFieldValue(content),
            )
        }
        if (isPremium.value) {
            isShowAlterDialogueEditMessage.value = true
        } else {
            keyboardController?.hide()
            // Non-premium users still have the message loaded into review state, but no edit
            // dialog opens.
            isShowRequireSpecialFeatureBottomSheet.value = true
        }
    }
}
