/*
 * Draws the custom gender entry area as two sibling elements. The first is an empty clickable box
 * that runs the dialog toggle. The second is a single-line text field that shows the model's
 * custom gender, passes each edit to the caller's onValueChange, and can be focused through the
 * given FocusRequester. Its trailing save button is enabled only when the model reports a custom
 * gender, and it hands the model, save callback, scope, context and toggle to
 * SaveCustomGenderAction.
 */
package com.velneno.account.presentation.userPersona

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import com.solratia.common_compose.presentation.Box
import com.solratia.common_compose.presentation.component.TextField
import com.solratia.common_compose.presentation.component.SmallFilledButton
import com.solratia.common_compose.presentation.getTextSizeResource
import com.solratia.common_compose.presentation.noRippleClickable
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.account.presentation.formPersona.FormPersonaUiModel
import kotlinx.coroutines.CoroutineScope

/**
 * Everything the content shows comes from the constructor. The field text and the button's enabled
 * state reflect whatever formPersonaUiModel this instance was built with, so a changed model needs
 * a new instance to be shown.
 */
class CustomGenderTextFieldContent(
    private val customGenderDialogToggle: CustomGenderDialogToggle,
    private val focusRequester: FocusRequester,
    private val formPersonaUiModel: FormPersonaUiModel,
    private val onValueChange: (TextFieldValue) -> Unit,
    private val onSaveCustomGender: () -> Unit,
    private val scope: CoroutineScope,
    private val context: Context,

    ) {
    /**
     * Emits the click-catching box first and the text field second, both into the caller's layout.
     * The boxScope argument is not used by this body.
     */
    @Composable
    operator fun invoke(boxScope: BoxScope) {
        // Tapping outside the text field toggles the custom gender box
        Box(
            modifier = Modifier
                .noRippleClickable(true, customGenderDialogToggle),
        ) {
        }
        // The field fills its parent. The top and bottom padding share one dimension, while start
        // and end each have their own. The focusRequester modifier lets the caller move focus into
        // this field. The save button gets a fresh SaveCustomGenderAction on each composition,
        // built from the model as it stood at that moment.
        TextField(
            value = formPersonaUiModel.customGender,
            hint = stringResource(id = R.string.formPersona_customGenderBox_hint),
            onValueChange = onValueChange,
            modifier = Modifier
                .fillMaxSize(fraction = 1f)
                .background(
                    color = colorResource(id = R.color.background_primary_compose),
                    shape = RectangleShape
                )
                .padding(
                    start = dimensionResource(id = R.dimen.paddingStart_formPersona_customGenderBox),
                    top = dimensionResource(id = R.dimen.paddingVertical_formPersona_customGenderBox),
                    end = dimensionResource(id = R.dimen.paddingEnd_formPersona_customGenderBox),
                    bottom = dimensionResource(id = R.dimen.paddingVertical_formPersona_customGenderBox),
                )
                .focusRequester(focusRequester),
            trailingIcon = {
                SmallFilledButton(
                    modifier = Modifier
                        .padding(
                            end = dimensionResource(id = R.dimen.marginEnd_formPersona_customGenderBox_action)
                        ),
                    text = stringResource(id = R.string.formPersona_customGenderBox_action),
                    fontSize = getTextSizeResource(id = R.dimen.textSize_formPersona_customGenderBox_action),
                    cornerRadius = dimensionResource(id = R.dimen.cornerRadius_formPersona_customGenderBox_action),
                    verticalPadding = dimensionResource(id = R.dimen.paddingVertical_formPersona_customGenderBox_action),
                    horizontalPadding = dimensionResource(id = R.dimen.paddingHorizontal_formPersona_customGenderBox_action),
                    enabled = formPersonaUiModel.hasCustomGender,
                    onClick = SaveCustomGenderAction(
                        formPersonaUiModel,
                        onSaveCustomGender,
                        scope,
                        context,
                        customGenderDialogToggle,
                    )
                )
            },
            singleLine = true
        )
    }
}
