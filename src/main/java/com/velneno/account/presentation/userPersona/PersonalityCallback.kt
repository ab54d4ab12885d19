/*
 * Writes incoming text to personality in uiState; a string longer than 120 is dropped, so the
 * previous value stays.
 */
package com.velneno.account.presentation.userPersona

import com.velneno.account.presentation.formPersona.FormPersonaViewModel
import kotlinx.coroutines.flow.update

@JvmInline
internal value class PersonalityCallback(private val receiver: FormPersonaViewModel): (String) -> Unit {
    override fun invoke(p1: String) {
        if(p1.length <= 120) receiver.uiState.update { it.copy(personality = p1) }
    }
}
