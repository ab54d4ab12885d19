/*
 * Lays out, within a row, the option that applies the persona to new conversations: a checkbox of
 * fixed size, a gap, then a one-line label. The checkbox reads its checked value from formState
 * and writes each change into the view model's uiState through AppliesToNewConversationsCallback.
 */
package com.velneno.account.presentation.userPersona

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.solratia.common_compose.presentation.component.checkBox
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.solratia.common_compose.presentation.textSizeResource
import com.velneno.account.presentation.formPersona.FormPersonaUiModel
import com.velneno.account.presentation.formPersona.FormPersonaViewModel
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

@Composable
internal fun RowScope.AppliesToNewConversationsRow(
    formState: State<FormPersonaUiModel>,
    formPersonaViewModel: FormPersonaViewModel
) {
    // Checked comes from formState rather than local state, so the box changes only once a tap's
    // update has reached formState.
    checkBox(
        modifier = Modifier.size(
            dimensionResource(R.dimen.size_formPersona_checkBox_applyToNewConversation)
        ),
        checked = formState.value.appliesToNewConversations,
        onCheckedChange = AppliesToNewConversationsCallback(formPersonaViewModel),
        false
    )
    // The gap width comes from its own dimension resource, separate from the checkbox size.
    Spacer(modifier = Modifier.width(dimensionResource(R.dimen.marginEnd_formPersona_checkBox_applyToNewConversation)))
    // A long label is cut to one line ending in an ellipsis instead of wrapping and growing the
    // row.
    TextWithLineHeight(
        text = stringResource(R.string.formPersona_applyToNewConversation),
        color = colorResource(R.color.textColor_all_title),
        fontSize = textSizeResource(R.dimen.textSize_body1_compose),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}
