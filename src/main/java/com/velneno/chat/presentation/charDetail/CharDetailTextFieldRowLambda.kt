/*
 * Lays out one row of the character detail screen: a text field inside an exposed dropdown box
 * that takes the spare width, a spacer, then a round send button. Every value comes in through the
 * constructor, and invoke draws them with a RowScope receiver, so an instance can be used where a
 * Row content lambda is expected. The dropdown's expanded state is not kept here. It is read from
 * expanded, and changes are reported through onExpandedChange, which goes both to the box and to
 * the inner content.
 */
package com.velneno.chat.presentation.charDetail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.paging.compose.LazyPagingItems
import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

internal class CharDetailTextFieldRowLambda(
    private val expanded: Boolean,
    private val onExpandedChange: (Boolean) -> Unit,
    private val enabled: Boolean,
    private val modifier: Modifier,
    private val focused: Boolean,
    private val focusRequester: FocusRequester,
    private val textFieldValue: TextFieldValue,
    private val onValueChange: (TextFieldValue) -> Unit,
    private val readOnly: Boolean,
    private val visualTransformation: VisualTransformation,
    private val pagingItems: LazyPagingItems<*>,
    private val placeholder: String,
    private val onItemSelected: (String) -> Unit,
) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(scope: RowScope) {
        with(scope) {
            // weight(1f) needs the RowScope receiver. The unweighted spacer and button are
            // measured first, and the dropdown box gets whatever width is left.
            val dropdownMenuBoxModifier = Modifier.weight(1f)

            ExposedDropdownMenuBox(
                modifier = dropdownMenuBoxModifier,
                expanded = expanded,
                onExpandedChange = onExpandedChange,
            ) {
                CharDetailTextFieldContent(
                    focused,
                    focusRequester,
                    textFieldValue,
                    onValueChange,
                    readOnly,
                    visualTransformation,
                    pagingItems,
                    placeholder,
                    expanded,
                    onExpandedChange,
                    onItemSelected,
                )
            }
        }

        CreateCharUtils.addWidthSpacer(R.dimen.marginStart_charDetail_buttonSend, Modifier)

        val belowLayerModifier = Modifier.clip(CircleShape)
        // Order matters here. Clipping to a circle first makes the rectangular background show as
        // a circle, the caller's modifier comes next, and padding is applied last so that it sits
        // inside the coloured circle around the icon. The constructor's modifier styles this send
        // button, not the text field.
        val boxModifier = Modifier
            .then(belowLayerModifier)
            .background(
                colorResource(
                    if (enabled) R.color.bgColor_charDetail_buttonSend_enable
                    else R.color.bgColor_charDetail_buttonSend_disable
                ), RectangleShape
            )
            .then(modifier)
            .padding(dimensionResource(R.dimen.padding_charDetail_buttonSend))

        Box(
            modifier = boxModifier
        ) {
            // enabled only switches the background and tint colours here. The Box has no click
            // handling of its own, so any action has to come from the caller's modifier.
            Icon(
                ImageVector.vectorResource(id = R.drawable.ic_send),
                contentDescription = "",
                tint = colorResource(
                    if (enabled) R.color.iconTint_charDetail_buttonSend
                    else R.color.iconTint_charDetail_buttonSend_disable
                )
            )
        }
    }
}
