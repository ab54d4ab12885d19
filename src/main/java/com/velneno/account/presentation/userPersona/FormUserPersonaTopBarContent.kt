/*
 * Draws the persona form's top bar inside a Box, with a back button on the start side, a centered
 * title and a submit button at the end. The title text and the submit button's label and type both
 * follow uiState's actionType, and the Update button is only enabled while uiState reports
 * changes. The class holds the MutableStates, scope and view model it shares with its screen, and
 * hands them to the back and submit actions, which work on that same state.
 */
package com.velneno.account.presentation.userPersona

import android.content.Context
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.solratia.character.presentation.createChar.customization.CustomizationActions
import com.solratia.common_compose.presentation.getTextSizeResource
import com.solratia.common_compose.presentation.component.TextButton
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.velneno.account.presentation.formPersona.FormPersonaUiModel
import com.velneno.account.presentation.formPersona.FormPersonaViewModel
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.core.presentation.NavActionHandler
import kotlinx.coroutines.CoroutineScope

/**
 * The hosting screen builds this with state holders it owns, and nothing here creates or resets
 * them, so their values persist across recompositions of the bar.
 */
internal class FormUserPersonaTopBarContent(
    private val uiState: MutableState<FormPersonaUiModel>,
    private val isCustomGenderVisible: MutableState<Boolean>,
    private val navActionHandler: NavActionHandler,
    private val focusManager: FocusManager,
    private val isProgressShowing: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val formViewModel: FormPersonaViewModel,
    private val context: Context,

    ) {
    /**
     * Declared as a BoxScope extension so the children can use Modifier.align; call it from within
     * a Box content lambda.
     */
    @Composable
    fun BoxScope.Content() {
        IconButton(
            // Asks before leaving when the form has changes.
            onClick = remember(uiState, isCustomGenderVisible, navActionHandler) {
                val backAction = CustomizationActions(
                    uiState,
                    isCustomGenderVisible,
                    navActionHandler,
                    7
                )
                ({ backAction.invoke(); Unit })
            },
            content = {
                Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_back),
                    contentDescription = null,
                    tint = colorResource(id = R.color.iconTint_all_primary)
                )
            }
        )
        TextWithFontWeight(
            modifier = Modifier.align(Alignment.Center),
            text = stringResource(
                if (uiState.value.actionType == FormPersonaUiModel.ActionType.Create) {
                    R.string.userPersona_formPersona_topBar_create
                } else {
                    R.string.userPersona_formPersona_topBar_edit
                }
            ),
            color = colorResource(R.color.textColor_userPersona_topBar_title),
            textSize = getTextSizeResource(R.dimen.textSize_formPersona_topBar_title),
            maxLines = 2,
        )

        // Each branch renders a trailing button, and the two differ in label, in the type passed
        // to FormSubmitAction (0 versus 1) and in enablement, since Create is always enabled while
        // Update waits for hasChanges.
        when (uiState.value.actionType) {
            is FormPersonaUiModel.ActionType.Create -> {
                TextButton(
                    modifier = Modifier
                        .padding(end = dimensionResource(R.dimen.paddingHorizontal_formPersona_parentView))
                        .align(Alignment.CenterEnd),
                    text = stringResource(R.string.userPersona_topBar_createAction),
                    fontSize = getTextSizeResource(R.dimen.textSize_body1_compose),
                    onClick = FormSubmitAction(
                        state = uiState,
                        focusManager = focusManager,
                        isProgressShowing = isProgressShowing,
                        scope = scope,
                        formViewModel = formViewModel,
                        context = context,
                        type = 0
                    )
                )
            }

            is FormPersonaUiModel.ActionType.Update -> {
                TextButton(
                    modifier = Modifier
                        .padding(end = dimensionResource(R.dimen.paddingHorizontal_formPersona_parentView))
                        .align(Alignment.CenterEnd),
                    text = stringResource(R.string.userPersona_topBar_updateAction),
                    fontSize = getTextSizeResource(R.dimen.textSize_body1_compose),
                    enabled = uiState.value.hasChanges,
                    onClick = FormSubmitAction(
                        state = uiState,
                        focusManager = focusManager,
                        isProgressShowing = isProgressShowing,
                        scope = scope,
                        formViewModel = formViewModel,
                        context = context,
                        type = 1
                    )
                )
            }
        }
    }

}
