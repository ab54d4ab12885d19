/*
 * Packs the arguments for the chat input box into one immutable object, and calling its invoke()
 * from composition renders ChatBox with them. A caller can hand the whole input around as a single
 * value instead of fourteen separate parameters.
 */
package com.velneno.chat.presentation.chat

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.velneno.chat.presentation.ChatViewModelCallback
import kotlinx.collections.immutable.PersistentList

class ChatInputLambda(
    val modifier: Modifier,
    val contentModifier: Modifier,
    val hint: String,
    val value: String,
    val isEnabled: Boolean,
    val isReadOnly: Boolean,
    val onValueChange: (String) -> Unit,
    val onClickSendMessage: () -> Unit,
    val showSuggestions: Boolean,
    val isSuggestLoading: Boolean,
    val messageImpersonateList: PersistentList<String>,
    val onClickSuggestMessageItem: (String) -> Unit,
    val onClickSuggestMessageButton: ChatViewModelCallback,
    val dismissSuggestMessage: ChatViewModelCallback,
) {
    @Composable
    operator fun invoke() {
        // Most fields pass through unchanged; the two ChatViewModelCallback fields are wrapped in
        // fresh lambdas that call them with no arguments.
        ChatBox(
            modifier = modifier,
            contentModifier = contentModifier,
            hint = hint,
            value = value,
            isEnabled = isEnabled,
            isReadOnly = isReadOnly,
            onValueChange = onValueChange,
            onClickSendMessage = onClickSendMessage,
            showSuggestions = showSuggestions,
            isSuggestLoading = isSuggestLoading,
            messageImpersonateList = messageImpersonateList,
            onClickSuggestMessageItem = onClickSuggestMessageItem,
            onClickSuggestMessageButton = { onClickSuggestMessageButton() },
            dismissSuggestMessage = { dismissSuggestMessage() },
        )
    }
}
