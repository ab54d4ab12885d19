/*
 * Builds the row shown under a message: an edit button on the left and a five-star rating bar
 * filling the rest. Both clicks are callback objects built from the same items and pagingItems.
 * The edit click also gets onAction, and the star click gets character. The stars show
 * message.data.rating. Both surfaces share one background color and corner radius, chosen by
 * showBackground.
 */
package com.velneno.chat.presentation.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.paging.compose.LazyPagingItems

import com.velneno.character.presentation.createChar.CreateCharUtils
import com.solratia.common_compose.presentation.character.CharacterActionHandler
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.chat.domain.entity.MessageDomainEntity

import kotlinx.collections.immutable.PersistentList

/**
 * The only part of message this reads is message.data.rating. The click callbacks are new objects
 * built on every recomposition from the current arguments.
 */
@Composable
fun EditMessageRowContent(
    showBackground: Boolean,
    message: MessageReviewUiModel,
    items: PersistentList<CharacterActionHandler>,
    pagingItems: LazyPagingItems<MessageDomainEntity>,
    onAction: MessageEditFunction,
    character: CharacterActionHandler
) {
    // With IntrinsicSize.Min, the Row's height is the largest minimum intrinsic height of its
    // children. This lets the button and the padded rating bar be centered against one shared
    // height.
    Row(Modifier.height(IntrinsicSize.Min), verticalAlignment = Alignment.CenterVertically) {
        // A leading gap offsets the row. The edit button's click is a ChatMultiAction built from
        // items, pagingItems and onAction with the constant 6. Its container color comes from the
        // same showBackground choice as the rating bar.
        Spacer(Modifier.width(dimensionResource(id = R.dimen.marginStart_chat_editMessage)))

        //buttonEdit row
        Button(
            onClick = ChatMultiAction(items, pagingItems, onAction, 6),
            shape = RoundedCornerShape(dimensionResource(id = R.dimen.cornerRadius_chat_editMessage)),
            colors = ButtonDefaults.buttonColors(
                containerColor = colorResource(
                    id = if (showBackground) R.color.bgColor_chat_editMessage
                    else R.color.bgColor_chat_editMessage_withoutBackground
                )
            ),
            contentPadding = PaddingValues(
                start = dimensionResource(id = R.dimen.paddingStart_chat_editMessage_buttonEdit),
                end = dimensionResource(id = R.dimen.paddingEnd_chat_editMessage_buttonEdit),
                top = dimensionResource(id = R.dimen.paddingVertical_chat_editMessage_buttonEdit),
                bottom = dimensionResource(id = R.dimen.paddingVertical_chat_editMessage_buttonEdit)
            ),
        ) {
            // Only the icon and title are drawn here. Shape, padding and color come from the
            // enclosing Button.
            EditButtonContent(showBackground)
        }
        // After a gap, the rating bar takes all remaining width through fillMaxWidth(1f). Its
        // first padding sits outside the background and its second sits inside it. Its star click
        // is a ChatCallbackFunction built from items, pagingItems and character with the constant
        // 2, so star taps do not go through onAction.
        CreateCharUtils.HorizontalSpacer(id = R.dimen.marginStart_chat_editMessage_ratingBar)
        //rating bar row
        StarRatingBar(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(
                    vertical = dimensionResource(id = R.dimen.padding_chat_editMessage_starBar_buttonEdit),
                )
                .background(
                    color = colorResource(
                        id = if (showBackground) R.color.bgColor_chat_editMessage
                        else R.color.bgColor_chat_editMessage_withoutBackground
                    ),
                    shape = RoundedCornerShape(dimensionResource(id = R.dimen.cornerRadius_chat_editMessage))
                )
                .padding(dimensionResource(id = R.dimen.padding_chat_editMessage_starBar_ratingBar)),
            stars = 5,
            rating = message.data.rating,
            showBackground = showBackground,
            starSize = dimensionResource(id = R.dimen.size_chat_editMessage_starRatingBar_item),
            onStarClicked = ChatCallbackFunction(items, pagingItems, character, 2)
        )
    }
}
