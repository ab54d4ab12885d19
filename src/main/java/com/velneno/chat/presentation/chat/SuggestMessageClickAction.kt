/*
 * Handles a click on the suggest-message control by launching a coroutine that either shows or
 * hides suggestions. The choice rests on showSuggest, a value fixed when the instance is built. A
 * change in that state needs a new instance to take effect. Each click launches a fresh coroutine
 * in scope, and nothing here cancels an earlier one.
 */
package com.velneno.chat.presentation.chat

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController

import com.velneno.chat.presentation.ChatViewModelCallback

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SuggestMessageClickAction(
    private val showSuggest: Boolean,
    private val scope: CoroutineScope,
    private val dismissSuggestMessage: ChatViewModelCallback,
    private val focusRequester: FocusRequester,
    private val keyboardController: SoftwareKeyboardController?,
    private val onClickSuggestMessageButton: ChatViewModelCallback,
) : () -> Unit {
    override fun invoke() {
        when {
            showSuggest ->
                scope.launch {
                    // The show path receives the dismiss callback and the focus requester, so it
                    // can manage input focus and later dismissal.
                    showSuggestMessage(
                        dismissSuggestMessage,
                        focusRequester,
                        keyboardController,
                    )
                }

            else ->
                scope.launch {
                    // The hide path hands the keyboard controller and the button callback to
                    // hideSuggestMessage.
                    hideSuggestMessage(keyboardController, onClickSuggestMessageButton)
                }
        }
    }
}
