/*
 * Builds two confirmation dialogs that share one layout: a title strip, a body section holding
 * caller content, and a row with a negative and a positive button. Each style has a text-only
 * overload that wraps the body string in TextWithLineHeight and passes everything to the slot
 * overload, which does the drawing. The primary style uses FilledButton for the positive action
 * and lets callers disable either button or supply DialogProperties. The red style uses
 * ErrorButton and fixed defaults. The caller owns visibility: a dialog shows while it is in
 * composition, and no callback here removes it.
 */
package com.solratia.common_compose.presentation.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.solratia.common_compose.presentation.MaxWidthColumn
import com.solratia.common_compose.presentation.MaxWidthRow
import com.solratia.common_compose.presentation.getTextSizeResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

/**
 * Text-only overload of the primary dialog, for the common case where the body is a single string
 * rather than custom composables.
 */
@Composable
fun PrimaryPositiveButtonAlertDialog(
    title: String,
    body: String,
    positiveButtonText: String,
    onPositiveButtonClick: () -> Unit,
    negativeButtonText: String,
    onNegativeButtonClick: () -> Unit,
    onDismiss: () -> Unit
) {
    // Resolves to the slot overload because of the trailing lambda. The enabled flags and
    // properties are omitted, so both buttons are enabled and usePlatformDefaultWidth is false.
    PrimaryPositiveButtonAlertDialog(
        title = title,
        positiveButtonText = positiveButtonText,
        onPositiveButtonClick = onPositiveButtonClick,
        negativeButtonText = negativeButtonText,
        onNegativeButtonClick = onNegativeButtonClick,
        onDismiss = onDismiss
    ) {
        TextWithLineHeight(
            text = body,
            fontSize = getTextSizeResource(id = R.dimen.textSize_customDialog_titleAndBody),
            color = colorResource(id = R.color.textColor_customDialog_body)
        )
    }
}

// Dialog with a title section, custom content and a negative/positive action button row
@Composable
fun PrimaryPositiveButtonAlertDialog(
    title: String,
    positiveButtonText: String,
    positiveButtonEnabled: Boolean = true,
    properties: DialogProperties = DialogProperties(usePlatformDefaultWidth = false),
    onPositiveButtonClick: () -> Unit,
    negativeButtonText: String,
    negativeButtonEnabled: Boolean = true,
    onNegativeButtonClick: () -> Unit,
    onDismiss: () -> Unit,
    content: @Composable () -> Unit
) {
    // Dialog calls onDismiss only for its own dismiss requests, such as a back press or, with
    // default properties, a tap outside. The button callbacks never trigger it, so a caller that
    // wants either button to close the dialog must do that in its own lambda.
    Dialog(
        onDismissRequest = onDismiss,
        properties = properties
    ) {
        // Clipping the outer column rounds the corners of the whole card. The title and body
        // backgrounds below use RectangleShape, so without this clip they would show square
        // corners.
        MaxWidthColumn(
            modifier = Modifier
                .clip(RoundedCornerShape(dimensionResource(id = R.dimen.cornerRadius_customDialog)))
        ) {
            // The background is applied before the padding, so the colour fills the padded area.
            // Reversing the order would inset the colour and leave a bare margin.
            TextWithFontWeight(
                text = title,
                fontSize = getTextSizeResource(id = R.dimen.textSize_customDialog_titleAndBody),
                color = colorResource(id = R.color.textColor_customDialog_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = colorResource(id = R.color.backgroundColor_customDialog_titleSection),
                        shape = RectangleShape
                    )
                    .padding(all = dimensionResource(id = R.dimen.paddingAll_customDialog_title))

            )
            MaxWidthColumn(
                modifier = Modifier
                    .background(
                        color = colorResource(id = R.color.backgroundColor_customDialog_bodySection),
                        shape = RectangleShape
                    )
                    .padding(all = dimensionResource(id = R.dimen.paddingAll_customDialog_body))
            ) {
                // Caller content is drawn first in the body section, above the button row, and
                // takes whatever height it needs.
                content.invoke()
                // Sets a fixed gap between the content and the buttons.
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.marginTop_customDialog_actionButton)))
                // Both buttons use weight(1f), so they split the width that the spacer leaves. For
                // example, a 300dp row with an 8dp spacer gives each button 146dp. The weight
                // modifier is only available because this lambda has a RowScope receiver.
                MaxWidthRow {
                    // The negative action is drawn as a neutral tonal button and the positive one as
                    // the filled primary button. In a left-to-right layout, negative is on the left
                    // and positive on the right.
                    NeutralTonalTextButton(
                        modifier = Modifier.weight(1f),
                        text = negativeButtonText,
                        enabled = negativeButtonEnabled,
                        onClick = onNegativeButtonClick
                    )
                    // This spacer is not weighted, so its fixed width is measured before the two
                    // buttons share the rest.
                    Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.spaceBetween_customDialog_actionButton)))
                    FilledButton(
                        modifier = Modifier.weight(1f),
                        text = positiveButtonText,
                        enabled = positiveButtonEnabled,
                        onClick = onPositiveButtonClick
                    )
                }
            }
        }
    }
}

@Composable
fun RedStatusPositiveButtonAlertDialog(
    title: String,
    body: String,
    positiveButtonText: String,
    onPositiveButtonClick: () -> Unit,
    negativeButtonText: String,
    onNegativeButtonClick: () -> Unit,
    onDismiss: () -> Unit
) {
    // Forwards to the slot overload. That overload has no enabled or properties parameters, so the
    // only difference from the primary text overload is the styling.
    RedStatusPositiveButtonAlertDialog(
        title = title,
        positiveButtonText = positiveButtonText,
        onPositiveButtonClick = onPositiveButtonClick,
        negativeButtonText = negativeButtonText,
        onNegativeButtonClick = onNegativeButtonClick,
        onDismiss = onDismiss,
    ) {
        TextWithLineHeight(
            text = body,
            fontSize = getTextSizeResource(id = R.dimen.textSize_customDialog_titleAndBody),
            color = colorResource(id = R.color.textColor_customDialog_body)
        )
    }
}

// Same layout as the primary variant, with a danger-styled positive button
@Composable
fun RedStatusPositiveButtonAlertDialog(
    title: String,
    positiveButtonText: String,
    onPositiveButtonClick: () -> Unit,
    negativeButtonText: String,
    onNegativeButtonClick: () -> Unit,
    onDismiss: () -> Unit,
    content: @Composable () -> Unit
) {
    // No properties are passed, so Compose's default DialogProperties apply, including
    // usePlatformDefaultWidth = true. Unlike the primary variant's default, the card is therefore
    // limited to the platform's dialog width.
    Dialog(
        onDismissRequest = onDismiss
    ) {
        // Clipping the column here rounds the square title and body backgrounds, as in the primary
        // variant.
        MaxWidthColumn(
            modifier = Modifier
                .clip(RoundedCornerShape(dimensionResource(id = R.dimen.cornerRadius_customDialog)))
        ) {
            TextWithFontWeight(
                text = title,
                fontSize = getTextSizeResource(id = R.dimen.textSize_customDialog_titleAndBody),
                color = colorResource(id = R.color.textColor_customDialog_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = colorResource(id = R.color.backgroundColor_customDialog_titleSection),
                        shape = RectangleShape
                    )
                    .padding(all = dimensionResource(id = R.dimen.paddingAll_customDialog_title))

            )
            MaxWidthColumn(
                modifier = Modifier
                    .background(
                        color = colorResource(id = R.color.backgroundColor_customDialog_bodySection),
                        shape = RectangleShape
                    )
                    .padding(all = dimensionResource(id = R.dimen.paddingAll_customDialog_body))
            ) {
                content.invoke()
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.marginTop_customDialog_actionButton)))
                MaxWidthRow {
                    // No enabled flags are passed, so both buttons stay enabled by their defaults.
                    NeutralTonalTextButton(
                        modifier = Modifier.weight(1f),
                        text = negativeButtonText,
                        onClick = onNegativeButtonClick
                    )
                    Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.spaceBetween_customDialog_actionButton)))
                    // ErrorButton replaces FilledButton here. The weights and spacing match the
                    // primary row, so the two dialogs differ only in the positive button's style.
                    ErrorButton(
                        modifier = Modifier.weight(1f),
                        text = positiveButtonText,
                        onClick = onPositiveButtonClick
                    )
                }
            }
        }
    }
}
