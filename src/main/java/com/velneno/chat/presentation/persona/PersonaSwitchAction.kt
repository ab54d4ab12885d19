/*
 * Save action for the persona screen. It reads the open conversation's id from the chat view
 * model's current UI state and applies the selected persona through that view model. It then
 * navigates back, whether or not hasChanged is true.
 */
package com.velneno.chat.presentation.persona

import androidx.compose.runtime.MutableState
import com.velneno.chat.presentation.ChatViewModel
import com.velneno.chat.presentation.chat.ChatUiModel
import com.velneno.core.presentation.NavControllerAction

internal class PersonaSwitchAction(
    private val personaSettingUiModel: MutableState<PersonaSettingUiModel>,
    private val chatViewModel: ChatViewModel,
    private val navigateBack: NavControllerAction,
) : () -> Unit {
    override fun invoke() {
        val chatUiModel: ChatUiModel = chatViewModel.chatUiFlow.value
        chatViewModel.updatePersona(
            chatUiModel.conversation.id,
            personaSettingUiModel.value.selectPersona,
        )
        navigateBack.invoke()
    }
}
