/*
 * Click callbacks for the character customization screen, each implementing () -> Unit so it can
 * be passed where a plain lambda is expected. Each handler does its visible work first without
 * suspending: opening the FAQ page, raising the delete-dialog flag, or appending an empty
 * greeting. It then launches a follow-up call in the given CoroutineScope, so the click returns
 * without waiting for that call.
 */
package com.solratia.character.presentation.createChar.customization

import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState

import com.velneno.character.presentation.createChar.CreateCharacterViewModel
import com.velneno.character.presentation.createChar.openWebView
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CustomizationClickHandler(private val androidContext: ComponentActivity, private val scope: CoroutineScope) : () -> Unit  {

    override fun invoke() {
        // The URL comes from a string resource, resolved through the activity so the current
        // configuration applies.
        openWebView(androidContext, androidContext.getString(R.string.all_faq))
        scope.launch {
            logCharCreateGuide()
        }
    }
}

class DeleteCharacterClickHandler(private val isShowDialogDeleteCharacter: MutableState<Boolean>, private val scope: CoroutineScope) : () -> Unit {

    override fun invoke() {
        // The flag is set before the coroutine launches, so the dialog shows even if the launched
        // call is slow or fails.
        isShowDialogDeleteCharacter.value = true
        scope.launch {
            DeleteCharacterEvent()
        }
    }
}

class AddInputItemClickHandler(private val createCharViewModel: CreateCharacterViewModel, private val scope: CoroutineScope) : () -> Unit {

    override fun invoke() {
        // Appends an empty greeting to the current list of greetings
        val list = createCharViewModel.uiModel.value.greetingMessages.toMutableList()
        list.add("")
        // The copied list replaces the old one through update, so collectors see a new list
        // instance rather than an in-place change.
        createCharViewModel.uiModelState.update { it.copy(greetingMessages = list) }
        // Runs after the update, so the saved state includes the added greeting.
        createCharViewModel.persistToSaveStateHandle()
        scope.launch {
            logCharCreateGreetingAddMore()
        }
    }
}
