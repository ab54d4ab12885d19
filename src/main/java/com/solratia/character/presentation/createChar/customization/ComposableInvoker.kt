/*
 * Wraps fully argued composable calls in classes that implement the composable () -> Unit function
 * type, so that such a call can be stored or passed wherever a content lambda is expected. Each
 * wrapper keeps its arguments in private fields set at construction. When invoked during
 * composition, it forwards them unchanged and in the same order to its target composable.
 */
package com.solratia.character.presentation.createChar.customization

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.solratia.character.presentation.createChar.exampleDialogue.ExampleDialogueUiModel
import com.velneno.account.presentation.ItemBlockOption

import kotlinx.collections.immutable.PersistentList

/**
 * Captures every argument ExampleDialogueComponent needs, so a later invoke call with no arguments
 * can rebuild that call.
 */
class ComposableInvoker(private val modifier: Modifier, private val exampleDialogues: PersistentList<ExampleDialogueUiModel>, private val onClickAddMoreExampleDialogue: CreateCharacterButtonHandler, private val enabledCount: Int, private val allItemsEnabled: Boolean, private val onClickExampleDialogItem: ExampleDialogueItemClickListener) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Arguments are passed by position, so this order must follow the parameter list of
        // ExampleDialogueComponent if either list is reordered.
        ExampleDialogueComponent(
            modifier,
            exampleDialogues,
            onClickAddMoreExampleDialogue,
            enabledCount,
            allItemsEnabled,
            onClickExampleDialogItem
        )
    }
}

/**
 * Forwards its arguments unchanged to ItemBlockOption, which lets that call be passed as a
 * composable () -> Unit value.
 */
class ItemBlockOptionInvoker(private val modifier: Modifier, private val title: String, private val description: String, private val checked: Boolean, private val onCheckedChange: (Boolean) -> Unit) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        ItemBlockOption(
            modifier,
            title,
            description,
            checked,
            onCheckedChange
        )
    }
}
