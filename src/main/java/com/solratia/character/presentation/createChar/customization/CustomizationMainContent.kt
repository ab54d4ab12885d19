/*
 * Builds the customization screen: a top bar, a weighted scrolling column holding
 * CustomizationColumnContent, and a next-step button at the bottom. Most of the state and
 * callbacks it receives pass straight through to the column content. It uses activity and scope
 * for the top bar shown while creating, scrollState for both the scroll modifier and the content,
 * and remoteConfig only when the button is pressed. The button stays disabled until uiState
 * reports isComplete; on press it logs the done event and picks the next destination from a remote
 * config flag.
 */
package com.solratia.character.presentation.createChar.customization

import androidx.activity.ComponentActivity
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.velneno.character.presentation.createChar.CreateCharacterUiModel
import com.velneno.character.presentation.createChar.CreateCharacterViewModel
import com.velneno.character.presentation.createChar.createCharacterTopBar
import com.velneno.character.presentation.createChar.topBar
import com.solratia.character.presentation.createChar.exampleDialogue.ExampleDialogueViewModel
import com.solratia.common_compose.presentation.MaxWidthColumn
import com.solratia.common_compose.presentation.component.FilledButton
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.core.presentation.NavControllerShortcutAction
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Must be called from a ColumnScope, because the scroll column uses weight, which only a column
 * parent supplies.
 */
@Composable
internal fun ColumnScope.CustomizationMainContent(
    uiState: State<CreateCharacterUiModel>,
    onBackClick: NavControllerShortcutAction,
    scrollModifier: Modifier,
    scrollState: ScrollState,
    activity: ComponentActivity,
    scope: CoroutineScope,
    topBarModifier: Modifier,
    onVoiceClick: NavControllerShortcutAction,
    viewModel: CreateCharacterViewModel,
    pageState: MutableState<Int>,
    dialogueState: MutableState<Boolean>,
    exampleDialogueViewModel: ExampleDialogueViewModel,
    onExampleAction: NavControllerShortcutAction,
    remoteConfig: FirebaseRemoteConfig,
    onNextStep: NavControllerShortcutAction,
    onFinish: NavControllerShortcutAction,
) {
    // While isCreating, the top bar links to the guide; otherwise it carries the delete action.
    if (uiState.value.isCreating) {
        // The top bar's content slot is filled by CustomizationClickHandler, built from the
        // activity and scope passed in.
        createCharacterTopBar(
            title = stringResource(id = R.string.createChar_customizationChar_topBar_title),
            onBackPress = onBackClick,
            showPrivacyGuide = true,
            content = CustomizationClickHandler(activity, scope)
        )
    } else {
        // topBarModifier is used only in this branch, for the example dialogue action in the top
        // bar.
        topBar(
            title = stringResource(id = R.string.createChar_customizationChar_topBar_title),
            onBackPress = onBackClick,
            content = {
                ExampleDialogueTopBarAction(
                    modifier = topBarModifier
                )
            },
            showPrivacyGuide = true
        )
    }
    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.marginTop_createChar_mainItem)))
    // weight(1f, true) makes the form fill the height left between the top bar and the button, so
    // only the form scrolls. The same scrollState drives verticalScroll here and is passed down to
    // the content.
    MaxWidthColumn(
        modifier = scrollModifier
            .weight(1f, true)
            .padding(horizontal = dimensionResource(id = R.dimen.paddingHorizontal_createChar_parentView))
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.spacedBy(space = dimensionResource(id = R.dimen.spaceBy_createChar_mainItem_item)),
    ) {
        CustomizationColumnContent(
            uiState = uiState,
            onVoiceClick = onVoiceClick,
            viewModel = viewModel,
            scope = scope,
            pageState = pageState,
            dialogueState = dialogueState,
            scrollState = scrollState,
            exampleDialogueViewModel = exampleDialogueViewModel,
            onExampleAction = onExampleAction
        )
    }
    // FirebaseRemoteConfig.getBoolean returns false when the key has no value, so when the flag is
    // absent the button calls onFinish.
    FilledButton(
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(horizontal = dimensionResource(id = R.dimen.paddingHorizontal_createChar_parentView)),
        text = stringResource(id = R.string.createChar_nextStep),
        enabled = uiState.value.isComplete,
        onClick = {
            scope.launch { CustomizationDoneEvent() }
            if (remoteConfig.getBoolean("enableCharacterAvatarAiCreation")) {
                // The analytics event is launched, not awaited, so navigation does not wait for
                // it. With AI avatar creation enabled onNextStep runs; otherwise onFinish runs.
                onNextStep()
            } else onFinish()
        }
    )
}
