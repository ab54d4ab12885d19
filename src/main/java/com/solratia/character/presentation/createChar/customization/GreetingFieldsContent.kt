/*
 * Builds the greeting inputs as a ColumnScope lambda: one text box for each entry of
 * greetingMessages, followed by an add-more button wired to AddInputItemClickHandler. For each
 * field, the title and the edit and delete flags come from the index, the isCreating flag and the
 * count of saved alternative greetings. Clearing runs through GreetingTextChangeAction with the
 * shared selectedGreetingIndex and greetingUpdates states. Editing runs through
 * ExampleDialogueEditHandler, and focusing a field launches a greeting analytics log in the given
 * scope.
 */
package com.solratia.character.presentation.createChar.customization

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.launch
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.velneno.character.presentation.createChar.CreateCharacterUiModel
import com.velneno.character.presentation.createChar.CreateCharacterViewModel
import com.velneno.character.presentation.createChar.addMoreButton
import com.velneno.character.presentation.createChar.createCharTextBoxField
import com.solratia.character.presentation.createChar.exampleDialogue.ExampleDialogueEditHandler
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import kotlinx.coroutines.CoroutineScope

fun GreetingFieldsContent(
    uiModelState: State<CreateCharacterUiModel>,
    selectedGreetingIndex: MutableState<Int>,
    greetingUpdates: MutableState<Boolean>,
    viewModel: CreateCharacterViewModel,
    scope: CoroutineScope,
): @Composable (ColumnScope.() -> Unit) = {
    val state = uiModelState.value

    state.greetingMessages.forEachIndexed { index, greeting ->
        val modifier = Modifier.animateContentSize()
        // The first field uses the plain title, and later fields use the indexed title with a
        // one-based number, so index 1 shows 2 and index 2 shows 3.
        val title = if (index != 0)
            stringResource(
                R.string.createChar_customizationChar_inputGreetingMessage_title_withIndex,
                index + 1
            )
        else {
            stringResource(R.string.createChar_customizationChar_inputGreetingMessage_title)
        }
        val hint = stringResource(R.string.createChar_customizationChar_inputGreetingMessage_hint)

        // Strictly greater than the character's saved alternative greetings. With the first and
        // one alternative saved, index 1 is not removable but index 2 is.
        val isRemovable = index > state.character.alternativeGreetings.size
        // While creating, every field can be edited. Otherwise only removable fields can.
        val isEnabled = state.isCreating || isRemovable
        // While creating, the delete icon shows on every field except the first.
        val isShowDelete = if (state.isCreating) index != 0 else isRemovable

        // Each field gets its own animateContentSize modifier, so a change in its height animates
        // instead of jumping.
        createCharTextBoxField(
            modifier = modifier,
            title = title,
            hint = hint,
            value = greeting,
            enableRemoveOption = isShowDelete,
            focusable = isEnabled,
            onClear = remember(index, selectedGreetingIndex, greetingUpdates) {
                // Remembering on index and the two state holders keeps the same clear action
                // across recompositions until one of those keys changes.
                GreetingTextChangeAction(index, selectedGreetingIndex, greetingUpdates)
            },
            onValueChange = ExampleDialogueEditHandler(viewModel, index, 2),
            onFocus = { scope.launch { logCharCreateGreeting() } },
        )
    }

    addMoreButton(
        onClick = AddInputItemClickHandler(viewModel, scope),
    )
}
