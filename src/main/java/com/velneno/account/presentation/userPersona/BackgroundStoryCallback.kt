/*
 * Writes incoming text to backgroundStory in uiState; a string longer than 800 is dropped, so the
 * previous value stays.
 */
package com.velneno.account.presentation.userPersona

import com.velneno.account.presentation.formPersona.FormPersonaViewModel
import kotlinx.coroutines.flow.update

@JvmInline
internal value class BackgroundStoryCallback(private val receiver: FormPersonaViewModel): (String) -> Unit {
    override fun invoke(p1: String) {
        if(p1.length <= 800) receiver.uiState.update { it.copy(backgroundStory = p1) }
    }
}
