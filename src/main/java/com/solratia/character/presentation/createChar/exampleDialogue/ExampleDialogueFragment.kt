/*
 * Builds the screen where a user writes a character's example dialogue as rounds, each made of one
 * user message and one character message, along with the bubble-shaped text field used for both.
 * Rounds and their flags come from ExampleDialogueViewModel, and the current edit event comes from
 * CreateCharacterViewModel. Both view models are scoped to the passed back stack entry, so other
 * screens using that entry share them. Edits, additions and removals reach
 * ExampleDialogueViewModel by round index, and saving is delegated to ExampleDialogueClickHandler.
 * Two confirmation dialogs are driven by local state: one for the top-bar action and one for
 * removing a round, the latter keyed by a pending index.
 */
package com.solratia.character.presentation.createChar.exampleDialogue

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry

import com.velneno.character.presentation.createChar.CreateCharacterViewModel
import com.velneno.character.presentation.createChar.topBar
import com.solratia.common_compose.presentation.MaxWidthColumn
import com.solratia.common_compose.presentation.noRippleClickable
import com.solratia.common_compose.presentation.textSizeResource
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.solratia.common_compose.presentation.component.TonalButton
import com.solratia.common_compose.presentation.component.PrimaryPositiveButtonAlertDialog
import com.solratia.common_compose.presentation.component.FilledButton
import com.solratia.common_compose.presentation.component.Text
import com.solratia.common_compose.presentation.component.LocalBottomBarVisible
import com.solratia.common_compose.presentation.component.LocalAdBannerVisible
import com.solratia.common_compose.theme.interFontFamily
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Full example-dialogue editor: a top bar, a scrollable list of rounds with an add button, a save
 * button pinned below, and two confirmation dialogs drawn over everything when their flags are
 * set.
 */
@Composable
fun CreateExampleDialogueScreen(
    customCharGraphBackStackEntry: NavBackStackEntry,
    navigateBack: () -> Unit
) {
    // These are written during composition, so every recomposition sets them to false again; this
    // screen never sets them back to true.
    LocalBottomBarVisible.current.value = false
    LocalAdBannerVisible.current.value = false
    // Passing the nav back stack entry as the owner scopes the view model to that entry, not to
    // this destination, so its state outlives this screen while the entry stays on the back stack.
    val viewModel = hiltViewModel<ExampleDialogueViewModel>(customCharGraphBackStackEntry)
    val createCharacterViewModel = hiltViewModel<CreateCharacterViewModel>(customCharGraphBackStackEntry)
    val scope = rememberCoroutineScope()
    val controller = LocalSoftwareKeyboardController.current
    val scrollState = rememberScrollState()
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED and
    // resumes with the latest value.
    val uiModel by viewModel.uiState.collectAsStateWithLifecycle()
    val characterUiModel by createCharacterViewModel.uiModel.collectAsStateWithLifecycle()

    // Used as the base modifier of the scroll column, so a tap on empty space between bubbles
    // hides the soft keyboard; remember has no keys, so the controller captured on first
    // composition is kept.
    val saveButtonModifier = remember {
        Modifier.noRippleClickable(true) {
            controller?.hide()
        }
    }
    val showBackDialog = remember { mutableStateOf(false) }
    val showDeleteDialog = remember { mutableStateOf(false) }
    // -1 means no round is pending removal; the delete dialog is shown only when this holds a real
    // index and showDeleteDialog is true.
    val removeRoundIndex = remember { mutableStateOf(-1) }
    // The delete action asks for confirmation first. Only onBackPress navigates back without
    // asking.
    val backModifier = remember {
        // Opens the back dialog instead of navigating; whether anything is removed is decided in
        // that dialog's positive handler.
        Modifier.noRippleClickable(true) {
            showBackDialog.value = true
        }
    }
    // Keyed on Unit, so the screen view is logged once each time this composable enters
    // composition, not on recompositions.
    LaunchedEffect(Unit) {
        AnalyticsLogger.logEvent(
            AnalyticsEvent(
                "screen_view",
                mapOf("screen_name" to "Character_Example_Dialogue")
            ),
            false
        )
    }

    // The middle column takes weight(1f), so the top bar stays at the top and the save button
    // stays at the bottom while only the rounds scroll.
    MaxWidthColumn(
        Modifier
            .background(
                colorResource(R.color.bgColor_createChar_parentView),
                shape = RectangleShape
            )
            .safeDrawingPadding()
    ) {
        // The delete action is offered only while an existing dialogue is being edited.
        topBar(
            title = stringResource(R.string.createChar_createExampleDialogue_topBar_title),
            onBackPress = navigateBack,
            content = {
                Row {
                    // The top-bar action text is wired to backModifier, so tapping it raises the
                    // confirmation dialog rather than calling navigateBack directly.
                    TextWithFontWeight(
                        stringResource(R.string.createChar_createExampleDialogue_topBar_actionButton),
                        backModifier,
                        colorResource(id = R.color.textColor_exampleDialogue_topBar_actionButton),
                        textSizeResource(R.dimen.textSize_createChar_exampleDialogue_topBar_actionButton)
                    )
                    Spacer(
                        Modifier
                            .width(dimensionResource(id = R.dimen.marginEnd_createChar_topBar_topBar_delete))
                    )
                }
            },
            showPrivacyGuide = characterUiModel.isUpdatingDialogue
        )
        // padding is applied before verticalScroll, so the horizontal inset stays fixed while the
        // content scrolls inside it.
        MaxWidthColumn(
            saveButtonModifier
                .weight(1f)
                .padding(
                    horizontal = dimensionResource(R.dimen.paddingHorizontal_createChar_parentView)
                )
                .verticalScroll(scrollState)
        ) {
            MaxWidthColumn(
                Modifier
                    .background(
                        colorResource(R.color.bgColor_exampleDialogue_listRounds),
                        shape = RoundedCornerShape(
                            dimensionResource(
                                id = R.dimen.cornerRadius_createChar_exampleDialogue_listRounds
                            )
                        )
                    )
                    .padding(
                        dimensionResource(R.dimen.padding_createChar_exampleDialogue_listRounds)
                    ),
                Arrangement.spacedBy(
                    dimensionResource(
                        id = R.dimen.spaceBy_createChar_exampleDialogue_listRounds_item
                    )
                )
            ) {
                // The list position is the round's identity for every update and removal call, so
                // removing round 1 of three makes the old round 2 answer to index 1 from then on.
                uiModel.rounds.forEachIndexed { index, round ->
                    MaxWidthColumn {
                        Row(
                            modifier = Modifier.align(Alignment.End),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The close button exists only while hasMultipleRounds is true;
                            // pressing it only records the index and opens the confirmation
                            // dialog.
                            if (uiModel.hasMultipleRounds) {
                                IconButton(
                                    onClick = {
                                        removeRoundIndex.value = index
                                        showDeleteDialog.value = true
                                    }
                                ) {
                                    Icon(Icons.Default.Close, contentDescription = null)
                                }
                                Spacer(
                                    modifier = Modifier.width(
                                        dimensionResource(
                                            id = R.dimen.marginEnd_createChar_exampleDialogue_dialogueMessage_remoteRound
                                        )
                                    )
                                )
                            }
                            // User bubble, placed at the end of the row with the optional close
                            // button to its left; each change is sent back with this round's
                            // index.
                            ExampleDialogueMessage(
                                value = round.yourMessage,
                                hint = stringResource(R.string.createChar_createExampleDialogue_dialogueMessage_yourMessage_hint),
                                isYourMessage = true,
                                onValueChange = {
                                    viewModel.updateYourMessage(index, it)
                                },
                                onPress = {
                                    scope.launch {
                                        // Launched on the remembered scope, so the logging call
                                        // runs outside composition; it fires on every focus gain
                                        // of either bubble.
                                        AnalyticsLogger.logEvent(
                                            AnalyticsEvent("char_create_dialogue", null),
                                            true
                                        )
                                    }
                                }
                            )
                        }
                        Spacer(
                            modifier = Modifier.height(
                                dimensionResource(
                                    id = R.dimen.marginTop_createChar_exampleDialogue_dialogueMessage_characterMessage
                                )
                            )
                        )
                        // The character bubble is aligned to the start, opposite the user bubble,
                        // to read as a reply.
                        ExampleDialogueMessage(
                            modifier = Modifier.align(Alignment.Start),
                            value = round.characterMessage,
                            hint = stringResource(R.string.createChar_createExampleDialogue_dialogueMessage_characterMessage_hint),
                            isYourMessage = false,
                            onValueChange = {
                                viewModel.updateCharacterMessage(index, it)
                            },
                            onPress = {
                                scope.launch {
                                    AnalyticsLogger.logEvent(
                                        AnalyticsEvent("char_create_dialogue", null),
                                        true
                                    )
                                }
                            }
                        )
                    }
                }

            }
            Spacer(
                modifier = Modifier.height(
                    dimensionResource(id = R.dimen.marginTop_createChar_exampleDialogue_addNewRound)
                )
            )
            // Adds a round, then waits 300 ms before scrolling to the bottom so that the new round
            // has been composed and measured. Scrolling at once would target the old maxValue and
            // stop short of the new round.
            TonalButton(
                Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally),
                false
            ) {
                viewModel.addRound()
                scope.launch {
                    delay(300)
                    scrollState.animateScrollTo(scrollState.maxValue)
                }
            }
        }

        // Sits outside the scroll column, so it is always visible. It is enabled only while the
        // view model reports every round filled, and the click logic lives in
        // ExampleDialogueClickHandler.
        FilledButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = dimensionResource(R.dimen.paddingHorizontal_createChar_parentView)
                ),
            text = stringResource(R.string.createChar_createExampleDialogue_saveRound),
            enabled = uiModel.allRoundsFilled,
            onClick = ExampleDialogueClickHandler(createCharacterViewModel, viewModel, navigateBack)
        )
    }
    // Confirming removes the dialogue being edited from the character and leaves the screen.
    if (showBackDialog.value) {
        // The positive button closes the dialog, removes a dialogue only when the current event is
        // an UpdateDialogueEvent (using that event's index), and navigates back in every case.
        // Negative and dismiss only close the dialog.
        PrimaryPositiveButtonAlertDialog(
            title = stringResource(R.string.createChar_createExampleDialogue_alertDialog_title),
            body = stringResource(R.string.createChar_createExampleDialogue_alterDialog_body),
            positiveButtonText = stringResource(R.string.createChar_createExampleDialogue_alterDialog_positive),
            negativeButtonText = stringResource(R.string.createChar_createExampleDialogue_alterDialog_negative),
            onPositiveButtonClick = {
                showBackDialog.value = false
                (characterUiModel.exampleDialogueEvent as? DialogueEvent.UpdateDialogueEvent)?.let {
                    // The removal targets the event's dialogue index in CreateCharacterViewModel,
                    // not a round index from this screen's list.
                    createCharacterViewModel.removeDialogues(it.index)
                }
                navigateBack()
            },
            onNegativeButtonClick = {
                showBackDialog.value = false
            },
            onDismiss = {
                showBackDialog.value = false
            }
        )
    }

    // Example: tapping close on the round at index 2 sets the index to 2 and the flag to true.
    // Confirming calls removeRound(2), and every exit path resets both the flag and the index to
    // -1, so a stale index never reopens the dialog.
    if (showDeleteDialog.value && removeRoundIndex.value != -1) {
        PrimaryPositiveButtonAlertDialog(
            title = stringResource(R.string.createChar_createExampleDialogue_alterDialogue_removeRound_title),
            body = stringResource(R.string.createChar_createExampleDialogue_alterDialogue_removeRound_body),
            positiveButtonText = stringResource(R.string.createChar_createExampleDialogue_alterDialog_positive),
            negativeButtonText = stringResource(R.string.all_cancel),
            onPositiveButtonClick = {
                viewModel.removeRound(removeRoundIndex.value)
                showDeleteDialog.value = false
                removeRoundIndex.value = -1
            },
            onNegativeButtonClick = {
                showDeleteDialog.value = false
                removeRoundIndex.value = -1
            },
            onDismiss = {
                showDeleteDialog.value = false
                removeRoundIndex.value = -1
            }
        )
    }
}

/**
 * Stateless bubble text field: the caller owns the TextFieldValue and must feed each onValueChange
 * result back in, otherwise typing has no visible effect.
 */
@Composable
fun ExampleDialogueMessage(
    modifier: Modifier = Modifier,
    value: TextFieldValue,
    hint: String,
    isYourMessage: Boolean,
    onValueChange: (TextFieldValue) -> Unit,
    onPress: () -> Unit
) {
    // Width is clamped between the min and max dimensions, and input is capped at five visible
    // lines. Three corners share one radius; the fourth uses its own dimension: bottom-end for the
    // user's bubble and bottom-start for the character's, giving each side a distinct tail corner.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier
            .widthIn(
                min = dimensionResource(id = R.dimen.minWidth_createChar_exampleDialogue_dialogueMessage),
                max = dimensionResource(id = R.dimen.maxWidth_createChar_exampleDialogue_dialogueMessage)
            )
            .background(
                colorResource(R.color.bgColor_exampleDialogue_dialogueMessage),
                shape = RoundedCornerShape(
                    topStart = dimensionResource(id = R.dimen.cornerRadius_createChar_exampleDialogue_dialogueMessage),
                    topEnd = dimensionResource(id = R.dimen.cornerRadius_createChar_exampleDialogue_dialogueMessage),
                    bottomStart = dimensionResource(
                        id = if (!isYourMessage) R.dimen.cornerRadiusBottomStart_createChar_exampleDialogue_dialogueMessage_characterMessage
                        else R.dimen.cornerRadius_createChar_exampleDialogue_dialogueMessage
                    ),
                    bottomEnd = dimensionResource(
                        id = if (isYourMessage) R.dimen.cornerRadiusBottomEnd_createChar_exampleDialogue_dialogueMessage_yourMessage
                        else R.dimen.cornerRadius_createChar_exampleDialogue_dialogueMessage
                    )
                )
            )
            .padding(
                vertical = dimensionResource(id = R.dimen.paddingVertical_createChar_exampleDialogue_dialogueMessage),
                horizontal = dimensionResource(id = R.dimen.paddingHorizontal_createChar_exampleDialogue_dialogueMessage)
            )
            .onFocusChanged {
                // onFocusChanged also reports unfocused states, including the initial one, so
                // onPress runs only on a gain of focus, not on every tap.
                if (it.isFocused) {
                    onPress()
                }
            },
        textStyle = LocalTextStyle.current.copy(
            color = colorResource(R.color.textColor_exampleDialogue_dialogueMessage),
            fontSize = textSizeResource(R.dimen.textSize_createChar_exampleDialogue_dialogueMessage),
            fontWeight = FontWeight.Normal,
            fontFamily = interFontFamily
        ),
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        maxLines = 5,
        cursorBrush = SolidColor(colorResource(R.color.textColor_exampleDialogue_dialogueMessage)),
        decorationBox = { innerTextField ->
            Box {
                // Box stacks the hint under the inner field, and the hint is drawn only while the
                // text is empty, so it vanishes on the first typed character.
                if (value.text.isEmpty()) {
                    Text(
                        text = hint,
                        fontSize = textSizeResource(R.dimen.textSize_createChar_exampleDialogue_dialogueMessage),
                        color = colorResource(R.color.textColor_exampleDialogue_dialogueMessage_hint)
                    )
                }
                // innerTextField must be called exactly once inside decorationBox, or the editable
                // text is not shown.
                innerTextField()
            }

        }
    )

}
