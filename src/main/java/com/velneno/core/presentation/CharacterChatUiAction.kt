package com.velneno.core.presentation

/**
 * What MainActivity passes on to an open chat through EventManager.sendChatAction.
 */
sealed class CharacterChatUiAction {
    data class NewUserMessageSent(val message: String) : CharacterChatUiAction()

    data object DeductCredit : CharacterChatUiAction()
}
