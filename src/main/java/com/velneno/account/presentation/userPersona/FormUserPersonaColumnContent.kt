/*
 * Lays out the persona form: a top bar above a scrollable column with the avatar picker, display
 * name, gender options, self-description, personality, background story and a row for applying the
 * persona to new conversations. Every value and blocked flag is read from uiState.value inside the
 * composable, so replacing that MutableState's value makes the form recompose with the new data.
 * Edits leave through callback objects built around viewModel rather than through this class. The
 * constructor captures the state holders and handles once and hands each helper only what it
 * needs: the top bar takes most of them, the avatar row takes imageLauncher, and the gender row
 * shares dialogState with the top bar.
 */
package com.velneno.account.presentation.userPersona

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.velneno.character.presentation.createChar.CreateCharUtils
import com.solratia.common_compose.presentation.FillBox
import com.solratia.common_compose.presentation.FillRow
import com.solratia.common_compose.presentation.MaxSizeColumn
import com.solratia.common_compose.presentation.MaxWidthColumn
import com.solratia.common_compose.presentation.getTextSizeResource
import com.solratia.common_compose.presentation.component.FormTextField
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.account.presentation.formPersona.FormPersonaUiModel
import com.velneno.account.presentation.formPersona.FormPersonaViewModel
import com.velneno.core.presentation.NavActionHandler
import kotlinx.coroutines.CoroutineScope

class FormUserPersonaColumnContent(
    private val modifier: Modifier,
    private val uiState: MutableState<FormPersonaUiModel>,
    private val dialogState: MutableState<Boolean>,
    private val dispatcher: NavActionHandler,
    private val focusManager: FocusManager,
    private val flagState: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val viewModel: FormPersonaViewModel,
    private val context: Context,
    private val imageLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
) {
    /**
     * Content is an extension on ColumnScope, so it must be called inside a Column's content; the
     * top bar box and the form column become two stacked children of that column.
     */
    @Composable
    fun ColumnScope.Content() {
        // Top bar
        FillBox {
            // A fresh top bar helper is built each time this block recomposes, and run makes it
            // the receiver so its Content can be called; anything kept in its fields is lost on
            // the next recomposition.
            FormUserPersonaTopBarContent(uiState, dialogState, dispatcher, focusManager, flagState, coroutineScope, viewModel, context)
                .run { Content() }
        }
        // Column content
        MaxSizeColumn(
            modifier
                .padding(
                    horizontal = dimensionResource(R.dimen.paddingHorizontal_formPersona_parentView)
                )
                .verticalScroll(rememberScrollState())
        ) {
            // The caller's modifier gets horizontal padding before verticalScroll, so the padding
            // stays outside the scrolling content; rememberScrollState keeps the scroll position
            // across recompositions.
            MaxWidthColumn {
                // Avatar upload
                TextWithFontWeight(
                    stringResource(R.string.formPersona_avatar_label),
                    textColor = colorResource(R.color.textColor_all_title),
                    textSize = getTextSizeResource(R.dimen.textSize_body2_compose)
                )
                CreateCharUtils.addHeightSpacer(R.dimen.marginBottom_formPersona_avatarLabel, Modifier.Companion)
                FillRow(verticalAlignment = Alignment.CenterVertically) {
                    // The launcher's result type is Uri?, so whatever handles a pick must allow a
                    // null result.
                    FormUserPersonaAvatarRow(uiState, imageLauncher)
                }
                // isClear is true only when actionType is Create, so edits of an existing persona
                // pass false; maxLength 20 goes to FormTextField, and each edit goes to
                // DisplayNameCallback.
                CreateCharUtils.addHeightSpacer(R.dimen.marginTop_formPersona_sectionSpacing, Modifier.Companion)
                // Name
                FormTextField(
                    value = uiState.value.displayName,
                    onValueChange = DisplayNameCallback(viewModel),
                    hint = stringResource(R.string.formPersona_name_placeholder),
                    label = stringResource(R.string.formPersona_name_placeholder),
                    isClear = uiState.value.actionType is FormPersonaUiModel.ActionType.Create,
                    isBlocked = uiState.value.isDisplayNameBlockedByClick,
                    maxLength = 20,
                    modifier = Modifier.Companion.fillMaxWidth(),
                    showBackground = true
                )
                // The notice uses the same flag passed as isBlocked above, so a blocked name field
                // and its message always appear together.
                if (uiState.value.isDisplayNameBlockedByClick) InformationalMessage(stringResource(R.string.formPersona_noticeInvalid))
                // Gender
                Spacer(modifier =  Modifier.Companion.height(dimensionResource(R.dimen.marginTop_formPersona_sectionSpacing)))
                TextWithFontWeight(
                    stringResource(R.string.formPersona_gender_label),
                    textColor = colorResource(R.color.textColor_all_title),
                    textSize = getTextSizeResource(R.dimen.textSize_body2_compose)
                )
                CreateCharUtils.addHeightSpacer(R.dimen.marginBottom_formPersona_genderLabel, Modifier.Companion)
                // Gender options wrap onto further lines when they don't fit the width, with the
                // same dimension used for the gap between items and between lines.
                FlowRow(
                    modifier = Modifier.Companion.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(
                        space = dimensionResource(R.dimen.spaceBetween_formPersona_genderItem)
                    ),
                    verticalArrangement = Arrangement.spacedBy(
                        dimensionResource(R.dimen.spaceBetween_formPersona_genderItem)
                    )
                ) {
                    // The chosen gender lives in uiState; blank means nothing is selected yet.
                    FormUserPersonaGenderRow(uiState, viewModel, dialogState)
                }
                // minLines and maxLines are both 5, so this field keeps a fixed five-line height
                // whether empty or full; no maxLength is passed here.
                CreateCharUtils.addHeightSpacer(R.dimen.marginTop_formPersona_sectionSpacing, Modifier.Companion)
                // Self Description
                FormTextField(
                    value = uiState.value.selfDescription,
                    onValueChange = SelfDescriptionCallback(viewModel),
                    hint = stringResource(R.string.formPersona_selfDescription_placeholder),
                    label = stringResource(R.string.formPersona_selfDescription_label),
                    isBlocked = uiState.value.isSelfDescriptionBlockedByClick,
                    modifier = Modifier.Companion.fillMaxWidth(),
                    showBackground = false,
                    maxLines = 5,
                    minLines = 5
                )
                // Shown only while isSelfDescriptionBlockedByClick is true, the same flag that
                // blocks the field above.
                if (uiState.value.isSelfDescriptionBlockedByClick) InformationalMessage(stringResource(R.string.formPersona_noticeInvalid))
                // Personality
                Spacer(modifier = Modifier.Companion.height(dimensionResource(R.dimen.marginTop_formPersona_sectionSpacing)))
                // Same fixed five-line layout as the self-description field, with its own blocked
                // flag from uiState.
                FormTextField(
                    value = uiState.value.personality,
                    onValueChange = PersonalityCallback(viewModel),
                    hint = stringResource(R.string.formPersona_personality_placeholder),
                    label = stringResource(R.string.formPersona_personality_label),
                    isBlocked = uiState.value.isPersonalityBlockedByClick,
                    modifier = Modifier.Companion.fillMaxWidth(),
                    showBackground = false,
                    maxLines = 5,
                    minLines = 5
                )
                // Shown only while isPersonalityBlockedByClick is true, matching the isBlocked
                // value passed to the field above.
                if (uiState.value.isPersonalityBlockedByClick) InformationalMessage(stringResource(R.string.formPersona_noticeInvalid))
                // Background story
                Spacer(modifier = Modifier.Companion.height(dimensionResource(R.dimen.marginTop_formPersona_sectionSpacing)))
                // Unlike the other text fields, background story takes no isBlocked flag and shows
                // no notice, so it is never shown as blocked.
                FormTextField(
                    value = uiState.value.backgroundStory,
                    onValueChange = BackgroundStoryCallback(viewModel),
                    hint = stringResource(R.string.formPersona_backgroundStory_placeholder),
                    label = stringResource(R.string.formPersona_backgroundStory_label),
                    modifier = Modifier.Companion.fillMaxWidth(),
                    showBackground = false,
                    maxLines = 5,
                    minLines = 5
                )
                Spacer(modifier = Modifier.Companion.height(dimensionResource(R.dimen.marginTop_formPersona_sectionSpacing)))
                // The row receives uiState and viewModel, reading its current value from the same
                // state as the rest of the form.
                FillRow(verticalAlignment = Alignment.Companion.CenterVertically) { AppliesToNewConversationsRow(uiState, viewModel) }
            }
            // This spacer sits outside the inner column but inside the scrolled one, so it adds
            // bottom room that scrolls into view after the last row.
            CreateCharUtils.addHeightSpacer(R.dimen.marginBottom_userPersona_parentView, Modifier.Companion)
        }
    }
}
