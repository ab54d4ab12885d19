/*
 * Renders one chat message row. A character message gets an avatar on the left and a user message
 * gets one on the right. Between them sits a column with an optional voice-playback pill above a
 * selectable text bubble. The caller supplies every input, including the playing and loading
 * flags, the Lottie compositions and the pill label in textState. The composable only reads them
 * and keeps no state of its own beyond the remembered Glide request transform. As a RowScope
 * extension it must be called inside a Row, whose weight and vertical alignment it uses.
 */
package com.velneno.chat.presentation.chat

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.integration.compose.placeholder
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.zIndex
import com.solratia.common_compose.presentation.getTextSizeResource
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.chat.domain.entity.MessageDomainEntity
import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.chat.presentation.charDetail.DetailFieldMapper
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.Placeholder
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.LottieDynamicProperties

/**
 * The modifier parameter is applied only to the voice pill, after its clip and before its
 * background, so whatever it adds is confined to the pill's rounded shape rather than the whole
 * row.
 */
@Composable
fun RowScope.MessageItemContent(
    isUser: Boolean,
    avatarUrl: String,
    userAvatarUrl: String,
    showPlayVoiceButton: Boolean,
    message: MessageDomainEntity,
    modifier: Modifier,
    hasBackground: Boolean,
    isPlaying: Boolean,
    isVoiceLoading: Boolean,
    speakingComposition: LottieCompositionResult,
    dynamicProperties: LottieDynamicProperties,
    idleComposition: LottieCompositionResult,
    textState: State<String>)
{
    if (!isUser) {
        // The same placeholder drawable shows while loading and on failure. The request transform
        // is remembered, so the lambda instance is reused across recompositions, and it casts
        // DetailFieldMapper(10)'s result back to RequestBuilder<Drawable>.
        GlideImage(
            model = avatarUrl,
            contentDescription = "",
            modifier = Modifier
                .size(dimensionResource(R.dimen.size_chat_messageItem_avatar))
                .clip(CircleShape)
                .align(Alignment.CenterVertically),
            contentScale = ContentScale.Crop,
            loading = placeholder(R.drawable.character_image_placeholder),
            failure = placeholder(R.drawable.character_image_placeholder),
            requestBuilderTransform = remember { { builder -> DetailFieldMapper(10)(builder) as RequestBuilder<Drawable> } }
        )
        // Gap between avatar and bubble; the user branch adds the same spacer on the other side,
        // so both layouts keep equal spacing.
        CreateCharUtils.addWidthSpacer(R.dimen.margin_chat_messageItem_avatar, Modifier)
    }

    // weight(1f, fill = false) lets the column shrink to fit its content but never grow past the
    // width left after the avatar and spacer, so long messages wrap instead of pushing the avatar
    // out of the row.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .weight(1f, fill = false)
            .align(Alignment.Top),
    ) {
        // The pill appears only when the caller enables it, the message comes from the character,
        // and its content is not the literal string "-1"; user messages never get it.
        if (showPlayVoiceButton
            && message.type == MessageDomainEntity.MessageType.Character && message.content != "-1") {
            // The offset moves the pill vertically, and zIndex(1f) keeps it drawn above the bubble
            // wherever the two overlap.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .zIndex(1f)
                    .offset(y = dimensionResource(R.dimen.offsetYAxis_chat_playVoiceButton))
                    .defaultMinSize(
                        minHeight = dimensionResource(R.dimen.minHeight_chat_playVoiceButton)
                    )
                    .clip(
                        RoundedCornerShape(dimensionResource(R.dimen.cornerRadius_chat_playVoiceButton))
                    )
                    .then(modifier)
                    .background(
                        colorResource(R.color.bgColor_chat_playVoiceButton),
                        RectangleShape
                    )
                    .padding(
                        start = dimensionResource(R.dimen.paddingStart_chat_playVoiceButton),
                        top = dimensionResource(R.dimen.paddingVertical_chat_playVoiceButton),
                        end = dimensionResource(R.dimen.paddingEnd_chat_playVoiceButton),
                        bottom = dimensionResource(R.dimen.paddingVertical_chat_playVoiceButton)
                    )
            ) {
                // The playing check must come before the loading check so that playback always
                // shows the speaking animation. Loading alone shows the idle animation, and with
                // neither flag the static play icon shows.
                if (isPlaying) {
                    // Both animations loop forever and share the caller's dynamic properties;
                    // composition.value stays null until the Lottie composition has loaded, so
                    // nothing is drawn until then.
                    LottieAnimation(
                        composition = speakingComposition.value,
                        modifier = Modifier
                            .size(dimensionResource(R.dimen.size_chat_playVoiceButton_icon)),
                        iterations = LottieConstants.IterateForever,
                        dynamicProperties = dynamicProperties
                    )
                } else if (isVoiceLoading) {
                    LottieAnimation(
                        composition = idleComposition.value,
                        modifier = Modifier
                            .size(dimensionResource(R.dimen.size_chat_playVoiceButton_icon)),
                        iterations = LottieConstants.IterateForever,
                        dynamicProperties = dynamicProperties
                    )
                } else {
                    Icon(
                        imageVector = ImageVector.vectorResource(R.drawable.ic_play),
                        contentDescription = "",
                        tint = colorResource(R.color.iconTint_chat_playVoiceButton_content)
                    )
                }
                CreateCharUtils.addWidthSpacer(R.dimen.marginStart_chat_playVoiceButton_textToIcon, Modifier)
                // The label is read from textState at this point, so a change to that state
                // updates the pill text.
                TextWithFontWeight(
                    text = textState.value,
                    color = colorResource(R.color.textColor_chat_playVoiceButton_content),
                    fontSize = getTextSizeResource(R.dimen.textSize_chat_playVoiceButton)
                )
            }
        }

        // Two flags pick among four bubble colors. For example, isUser = true with hasBackground =
        // false selects bgColor_chat_messageSend_withoutBackground. SelectionContainer lets the
        // user select and copy the message text.
        SelectionContainer(
            modifier = Modifier
                .background(
                    color = colorResource(
                        if (isUser) {
                            if (hasBackground) {
                                R.color.bgColor_chat_messageSend
                            } else {
                                R.color.bgColor_chat_messageSend_withoutBackground
                            }
                        } else {
                            if (hasBackground) {
                                R.color.bgColor_chat_messageReceive
                            } else {
                                R.color.bgColor_chat_messageReceive_withoutBackground
                            }
                        }
                    ),
                    shape = RoundedCornerShape(dimensionResource(R.dimen.cornerRadius_chat_messageItem)),
                )
                .padding(
                    horizontal = dimensionResource(R.dimen.paddingHorizontal_chat_messageItem),
                    vertical = dimensionResource(R.dimen.paddingVertical_chat_messageItem)
                ),
        ) {
            // MessageItemText gets the same isUser and hasBackground flags that chose the bubble
            // color.
            MessageItemText(message = message, isSent = isUser, hasBackground)
        }
    }

    // The user avatar follows the column, so it sits on the right; unlike the character avatar it
    // has no request transform.
    if (isUser) {
        CreateCharUtils.addWidthSpacer(R.dimen.margin_chat_messageItem_avatar, Modifier)
        GlideImage(
            model = userAvatarUrl,
            contentDescription = "",
            modifier = Modifier
                .size(dimensionResource(R.dimen.size_chat_messageItem_avatar))
                .clip(CircleShape)
                .align(Alignment.CenterVertically),
            contentScale = ContentScale.Crop,
            loading = placeholder(R.drawable.character_image_placeholder),
            failure = placeholder(R.drawable.character_image_placeholder)
        )
    }
}
