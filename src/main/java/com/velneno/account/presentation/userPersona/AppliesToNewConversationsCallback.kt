/*
 * Wraps the view model as a Boolean listener that copies each received value into
 * appliesToNewConversations of its uiState.
 */
package com.velneno.account.presentation.userPersona

import com.velneno.account.presentation.formPersona.FormPersonaViewModel
import kotlinx.coroutines.flow.update

@JvmInline
internal value class AppliesToNewConversationsCallback(private val receiver: FormPersonaViewModel): (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        receiver.uiState.update { it.copy(appliesToNewConversations = p1)   }
    }
}
