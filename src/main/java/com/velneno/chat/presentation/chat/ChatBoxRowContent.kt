/*
 * Lays out a chat input row inside a Compose Row: a text field of up to five lines that takes the
 * spare width, a fixed gap, and a round send button. The field's decoration box adds a hint and a
 * round side button next to the typed text. All state comes in through the constructor and is only
 * read here. Edits go back through onValueChange, send taps through onSendClick, and side-button
 * taps through a SuggestMessageClickAction. hasBackground picks one of two colour sets for field,
 * text, cursor, hint and icons. invoke must run inside a Row because it uses RowScope.weight.
 */
package com.velneno.chat.presentation.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import com.solratia.common_compose.presentation.component.Text
import com.solratia.common_compose.presentation.textSizeResource
import com.solratia.common_compose.theme.interFontFamily
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.chat.presentation.ChatViewModelCallback
import kotlinx.coroutines.CoroutineScope

/**
 * Holds every value the row needs as read-only properties. To change what is drawn, a caller
 * builds an instance with new values rather than changing this one.
 */
internal class ChatBoxRowContent(
    val hasBackground: Boolean,
    val focusRequester: FocusRequester,
    val text: String,
    val onValueChange: (String) -> Unit,
    val interactionSource: MutableInteractionSource,
    val sendEnabled: Boolean,
    val onSendClick: () -> Unit,
    val modifier: Modifier,
    val enabled: Boolean,
    val hint: String,
    val showKeyboardIcon: Boolean,
    val coroutineScope: CoroutineScope,
    val onAction: ChatViewModelCallback,
    val keyboardController: SoftwareKeyboardController?,
    val onMoreClick: ChatViewModelCallback
) {

    /**
     * Declared as a member extension on RowScope, so it can only be called when both this instance
     * and a Row's scope are in context. That scope is what makes weight available below.
     */
    @Composable
    public operator fun RowScope.invoke() {
        // weight 1f with fill makes the field take whatever width is left after the spacer and
        // send button, which Row measures first because they have no weight. Once the text passes
        // five lines, the field scrolls instead of growing.
        BasicTextField(
            value = text,
            onValueChange = onValueChange,
            modifier = Modifier
                .weight(
                    weight = 1f,
                    fill = true
                )
                .background(
                    color = colorResource(
                        id = when (hasBackground) {
                            // The field's fill colour follows hasBackground; the matching text,
                            // cursor and hint colours below follow the same flag so all of them
                            // switch together.
                            true -> R.color.bgColor_chat_chatbox
                            else -> R.color.bgColor_chat_chatbox_withoutBackground
                        }
                    ),
                    shape = RoundedCornerShape(
                        dimensionResource(id = R.dimen.cornerRadius_chat_chatBox_message)
                    )
                )
                .padding(
                    horizontal = dimensionResource(id = R.dimen.paddingStart_chat_chatBox_message),
                    vertical = dimensionResource(id = R.dimen.paddingVertical_chat_chatBox_message)
                )
                .focusRequester(focusRequester),
            textStyle = LocalTextStyle.current.copy(
                color = colorResource(
                    id = when (hasBackground) {
                        // The cursor brush further down uses this same colour pair, so the caret
                        // always matches the typed text.
                        true -> R.color.textColor_chat_chatBox
                        else -> R.color.textColor_chat_chatBox_withoutBackground
                    }
                ),
                fontSize = textSizeResource(R.dimen.textSize_chat_chatBox),
                fontWeight = FontWeight.Normal,
                fontFamily = interFontFamily,
                lineHeight = textSizeResource(R.dimen.lineHeight_chat_chatBox_sendMessage)
            ),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Default),
            maxLines = 5,
            interactionSource = interactionSource,
            cursorBrush = SolidColor(
                value = colorResource(
                    id = when (hasBackground) {
                        true -> R.color.textColor_chat_chatBox
                        else -> R.color.textColor_chat_chatBox_withoutBackground
                    }
                )
            ),
            decorationBox = @Composable { innerTextField ->
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // This weighted Box keeps the side button at its own size and gives the rest
                    // to the text. The hint and innerTextField are stacked in the same box, and
                    // the hint is drawn first so the caret and typed text appear over it. Once
                    // text is non-empty the hint is dropped.
                    Box(
                        modifier = Modifier.weight(
                            weight = 1f,
                            fill = true
                        ),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        // Hint shown while the input is empty
                        if (text.isEmpty()) Text(
                            text = hint,
                            color = colorResource(
                                id = when (hasBackground) {
                                    true -> R.color.textColor_chat_chatBox_hint
                                    else -> R.color.textColor_chat_chatBox_hint_withoutBackground
                                }
                            ),
                            fontSize = textSizeResource(R.dimen.textSize_chat_chatBox),
                            lineHeight = textSizeResource(R.dimen.lineHeight_chat_chatBox_sendMessage)
                        )
                        // Main input field
                        innerTextField()
                    }
                    // The side button sits inside the decoration box, so it is drawn within the
                    // field's rounded background and padding. It takes the caller's modifier
                    // rather than a fresh one. When enabled is false it ignores taps; otherwise
                    // the tap goes to a SuggestMessageClickAction built from showKeyboardIcon, the
                    // scope, both callbacks, the focusRequester and the keyboard controller.
                    Box(
                        modifier = modifier
                            .clip(
                                shape = CircleShape
                            )
                            .clickable(
                                enabled = enabled,
                                onClick = SuggestMessageClickAction(
                                    isOpenKeyboard = showKeyboardIcon,
                                    coroutineScope = coroutineScope,
                                    onAction = onAction,
                                    localFocusManager = focusRequester,
                                    localKeyboardManager = keyboardController,
                                    onShowHideButtonVisibility = onMoreClick,
                                )
                            ),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Icon(
                            modifier = Modifier,
                            imageVector = ImageVector.vectorResource(
                                id = when (showKeyboardIcon) {
                                    // With showKeyboardIcon true the keyboard icon is shown,
                                    // otherwise the bolt icon; the same flag is passed as
                                    // isOpenKeyboard to the click action above.
                                    true -> R.drawable.ic_keyboard
                                    else -> R.drawable.ic_electric_bolt
                                }
                            ),
                            contentDescription = "",
                            tint = colorResource(
                                id = when (hasBackground) {
                                    // The tint comes from four combinations of hasBackground and
                                    // enabled. For example, hasBackground false with enabled false
                                    // gives
                                    // iconTint_chat_chatBox_moreAction_disable_withoutBackground.
                                    true -> when (enabled) {
                                        true -> R.color.iconTint_chat_chatBox_moreAction
                                        else -> R.color.iconTint_chat_chatBox_moreAction_disable
                                    }

                                    else -> when (enabled) {
                                        true -> R.color.iconTint_chat_chatBox_moreAction_withoutBackground
                                        else -> R.color.iconTint_chat_chatBox_moreAction_disable_withoutBackground
                                    }
                                }
                            )
                        )
                    }
                }
            }
        )
        // Fixed gap between the text field and the send button, taken from a dimension resource.
        Spacer(
            modifier = Modifier.width(
                dimensionResource(id = R.dimen.marginStart_chat_chatBox_buttonSend)
            )
        )
        // The order of modifiers matters here. clip comes first, so the rectangular background is
        // cut to a circle and the ripple from clickable stays round. padding comes last, so the
        // tap area covers the padding around the icon as well as the icon.
        Box(
            modifier = Modifier
                .clip(
                    shape = CircleShape
                )
                .background(
                    color = colorResource(
                        id = when (sendEnabled) {
                            // sendEnabled decides first, so any enabled button gets the same fill;
                            // only the disabled fill depends on hasBackground. For example,
                            // sendEnabled false with hasBackground true gives
                            // bgColor_chat_buttonSend_disable.
                            true -> R.color.bgColor_chat_buttonSend_enable
                            else -> when (hasBackground) {
                                true -> R.color.bgColor_chat_buttonSend_disable
                                else -> R.color.bgColor_chat_buttonSend_disable_withoutBackground
                            }
                        }
                    ),
                    shape = RectangleShape
                )
                .clickable(
                    enabled = sendEnabled,
                    onClick = onSendClick
                )
                .padding(
                    dimensionResource(id = R.dimen.padding_chat_chatBox_sendMessage)
                ),
            contentAlignment = Alignment.TopStart
        ) {
            Icon(
                modifier = Modifier,
                imageVector = ImageVector.vectorResource(
                    id = R.drawable.ic_send
                ),
                contentDescription = "",
                tint = colorResource(
                    id = when (hasBackground) {
                        // With a background, the send icon keeps the same tint whether sending is
                        // enabled or not. Without a background, a disabled button switches to the
                        // disable_withoutBackground tint.
                        true -> R.color.iconTint_chat_chatBox_sendMessage
                        else -> when (sendEnabled) {
                            true -> R.color.iconTint_chat_chatBox_sendMessage
                            else -> R.color.iconTint_chat_chatBox_sendMessage_disable_withoutBackground
                        }
                    }
                )
            )
        }
    }
}
