/*
 * Draws the body of the edit-message dialog: the character's avatar beside a multi-line text field
 * with a live length counter. Edits are not stored here. Each change goes to onTextChange, and the
 * field shows whatever message.changeMessage the caller passes back. The caller must feed updated
 * values in for typing to appear. A private BoxScope overload only runs its content lambda.
 */
package com.velneno.chat.presentation.chat

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import com.bumptech.glide.integration.compose.placeholder
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalTextStyle
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import com.solratia.common_compose.presentation.FillBox
import com.solratia.common_compose.presentation.MaxWidthColumn
import com.solratia.common_compose.presentation.MaxWidthRow
import com.solratia.common_compose.presentation.getTextSizeResource
import com.solratia.common_compose.presentation.component.TextWithLetterSpacing
import com.solratia.common_compose.theme.interFontFamily
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.Placeholder
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

/**
 * Private and shares the name of the public function; the BoxScope receiver tells the two apart at
 * call sites.
 */
@Composable
private fun BoxScope.EditMessageDialogContent(
    content: @Composable () -> Unit
) {
    content()
}

/**
 * message supplies both the text being edited and the maximum shown by the counter; avatarUrl is
 * loaded through Glide.
 */
@Composable
fun EditMessageDialogContent(
    avatarUrl: String,
    message: MessageReviewUiModel,
    onTextChange: (TextFieldValue) -> Unit
) {
    MaxWidthRow {
        // Loading and failure show the same placeholder, so a blank or broken URL still leaves a
        // round, avatar-sized image.
        GlideImage(
            model = avatarUrl,
            contentDescription = "",
            modifier = Modifier
                .size(dimensionResource(R.dimen.size_chat_messageItem_avatar))
                .clip(CircleShape)
                .align(Alignment.CenterVertically),
            contentScale = ContentScale.Crop,
            loading = placeholder(R.drawable.character_image_placeholder),
            failure = placeholder(R.drawable.character_image_placeholder)
        )
        Spacer(modifier = Modifier.width(dimensionResource(R.dimen.margin_chat_messageItem_avatar)))
        // weight(1f) gives the field all row width left after the avatar and spacer. The box grows
        // from three to ten visible lines and then scrolls. Because singleLine is false and the
        // IME action is Default, Enter inserts a new line instead of submitting.
        BasicTextField(
            value = message.changeMessage,
            onValueChange = onTextChange,
            modifier = Modifier
                .weight(1f)
                .background(
                    color = colorResource(R.color.bgColor_chat_editMessage_dialog_messageBox),
                    shape = RoundedCornerShape(dimensionResource(R.dimen.cornerRadius_chat_editMessage_dialog_messageBox))
                ),
            enabled = true,
            readOnly = false,
            textStyle = LocalTextStyle.current.copy(
                color = colorResource(R.color.textColor_chat_editMessage_dialog_messageBox),
                fontSize = getTextSizeResource(R.dimen.textSize_chat_editMessage_dialog_messageBox),
                fontWeight = FontWeight.Normal,
                fontFamily = interFontFamily
            ),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Default),
            singleLine = false,
            maxLines = 10,
            minLines = 3,
            cursorBrush = SolidColor(colorResource(R.color.textColor_chat_editMessage_dialog_messageBox)),
            decorationBox = { innerTextField ->
                MaxWidthColumn {
                    // Padding surrounds only the editable text. The counter sits below it in the
                    // same column, inside the shared rounded background. The counter uses
                    // String.length, which counts UTF-16 units, so one emoji may count as two
                    // characters against the maximum.
                    FillBox(
                        modifier = Modifier.padding(
                            horizontal = dimensionResource(R.dimen.paddingHorizontal_chat_editMessage_dialog_messageBox),
                            vertical = dimensionResource(R.dimen.paddingVertical_chat_editMessage_dialog_messageBox)
                        )
                    ) {
                        // BasicTextField requires innerTextField to be called exactly once in
                        // decorationBox, or the editable text is not drawn.
                        innerTextField()
                    }
                    // Current length against the allowed maximum
                    TextWithLetterSpacing(
                        text = stringResource(
                            R.string.all_characterCounter,
                            message.changeMessage.annotatedString.text.length,
                            message.editMessageMaxLength
                        ),
                        modifier = Modifier
                            .align(Alignment.End)
                            .padding(dimensionResource(R.dimen.padding_chat_editMessage_dialog_messageBox_countChar)),
                        color = colorResource(R.color.textColor_chat_editMessage_dialog_messageBox_countChar),
                        fontSize = getTextSizeResource(R.dimen.textSize_chat_editMessage_dialog_messageBox_countChar)
                    )
                }
            }
        )
    }
}
