/*
 * Writes incoming text to displayName in uiState; a string longer than 20 is dropped and the
 * previous value stays.
 */
package com.velneno.account.presentation.userPersona

import com.velneno.account.presentation.formPersona.FormPersonaViewModel
import kotlinx.coroutines.flow.update

@JvmInline
internal value class DisplayNameCallback(private val receiver: FormPersonaViewModel): (String) -> Unit {
    override fun invoke(p1: String) {
        if(p1.length <= 20) receiver.uiState.update { it.copy(displayName = p1) }
    }
}
