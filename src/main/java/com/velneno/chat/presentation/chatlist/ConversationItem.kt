/*
 * Draws one chat-list conversation that can be swiped away, and the row that stands in for it
 * after a swipe. ConversationItem holds a local deleted flag: a right-to-left swipe sets it and
 * calls deleteConversation, and while it is set the undo row is drawn instead of the swipe box.
 * Undo clears the flag and calls undoDeleteAction. ConversationItemContainer draws the row itself:
 * avatar, name, last message and its relative time, with a tap calling chatHandler.
 */
package com.velneno.chat.presentation.chatlist

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.solratia.common_compose.presentation.MaxWidthRow
import com.solratia.common_compose.presentation.getTextSizeResource
import com.solratia.common_compose.presentation.component.TextButton
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.chat.domain.entity.ConversationDomainEntity
import com.velneno.chat.utils.formatRelativeTime

/**
 * One conversation of the chat list. Swiping it away deletes it after a short grace period, during
 * which its row offers Undo; a pull to refresh (isSearching back to null) shows it again.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ConversationItem(
    conversation: ConversationDomainEntity,
    isSearching: MutableState<Boolean?>,
    conversationClickAction: () -> Unit,
    deleteConversation: () -> Unit,
    undoDeleteAction: () -> Unit,
) {
    // Keyed on the conversation id and the search state, so the flag starts over as false when
    // another conversation takes this slot or isSearching changes.
    var isDeleted by remember(conversation.id, isSearching.value) { mutableStateOf(false) }
    if (isDeleted) {
        MaxWidthRow(
            modifier = Modifier.padding(
                horizontal = dimensionResource(R.dimen.paddingHorizontal_all_parentView),
                vertical = dimensionResource(R.dimen.paddingVertical_chatList_conversationItem)
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            TextWithLineHeight(
                modifier = Modifier.weight(1f),
                text = stringResource(R.string.chatList_conversationItem_deleted),
                color = colorResource(R.color.textColor_all_sub),
                fontSize = getTextSizeResource(R.dimen.textSize_body2_compose)
            )
            TextButton(text = stringResource(R.string.chatList_conversationItem_undo)) {
                // The flag is cleared here first, so the conversation row returns at once whatever
                // undoDeleteAction does.
                isDeleted = false
                undoDeleteAction()
            }
        }
        // Returning early keeps the swipe box out of composition while the undo row shows.
        return
    }
    // confirmValueChange always returns false, so the box never settles as dismissed and slides
    // back; the flag change recomposes into the undo row.
    val dismissState = rememberSwipeToDismissBoxState(
        confirmValueChange = { value ->
            // The box may confirm one swipe more than once; only the first one deletes.
            if (value == SwipeToDismissBoxValue.EndToStart && !isDeleted) {
                // The flag is set before the delete call, so a repeated confirm in the same swipe
                // finds it set and does nothing.
                isDeleted = true
                deleteConversation()
            }
            // The row itself stays; the undo row replaces it.
            false
        }
    )
    // Only end-to-start swipes are allowed; while swiping, the area behind the row shows the error
    // colour.
    SwipeToDismissBox(
        state = dismissState,
        enableDismissFromStartToEnd = false,
        backgroundContent = {
            MaxWidthRow(
                modifier = Modifier.background(colorResource(R.color.textColor_all_supportingTextError)),
                horizontalArrangement = Arrangement.End
            ) {}
        }
    ) {
        ConversationItemContainer(conversation, conversationClickAction, deleteConversation)
    }
}

/**
 * The row of a conversation: the character's avatar, its name, and the last message with its time.
 * A tap opens the chat; deleteClick is kept for callers that delete through their own list.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun ConversationItemContainer(
    conversationItem: ConversationDomainEntity,
    chatHandler: () -> Unit,
    deleteClick: () -> Unit,
) {
    val context = LocalContext.current
    // Recomputed only when the last message's creation time changes, so the text stays as first
    // worked out while that time stays the same; an unreadable time gives an empty string.
    val lastMessageTime = remember(conversationItem.lastMessage.createdAt) {
        formatRelativeTime(context, conversationItem.lastMessage.createdAt) {} ?: ""
    }
    // The background and click target come before the padding, so both cover the padded area.
    MaxWidthRow(
        modifier = Modifier
            .background(colorResource(R.color.background_primary_compose))
            .clickable(onClick = chatHandler)
            .padding(
                horizontal = dimensionResource(R.dimen.paddingHorizontal_all_parentView),
                vertical = dimensionResource(R.dimen.paddingVertical_chatList_conversationItem)
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The image is cropped to fill the circle; loading and failure both show the placeholder.
        GlideImage(
            model = conversationItem.avatar,
            contentDescription = conversationItem.displayName,
            modifier = Modifier
                .size(dimensionResource(R.dimen.size_chat_messageItem_avatar))
                .clip(CircleShape),
            contentScale = ContentScale.Crop,
            loading = placeholder(R.drawable.character_image_placeholder),
            failure = placeholder(R.drawable.character_image_placeholder)
        )
        Spacer(Modifier.width(dimensionResource(R.dimen.margin_chat_messageItem_avatar)))
        // Weight 1 lets the text column take the width left between the avatar and the time.
        Column(modifier = Modifier.weight(1f)) {
            // The name and the last message are each kept to one line and cut with an ellipsis.
            TextWithFontWeight(
                text = conversationItem.displayName,
                color = colorResource(R.color.textColor_all_title),
                fontSize = getTextSizeResource(R.dimen.textSize_body1_compose),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            TextWithLineHeight(
                text = conversationItem.lastMessage.content,
                color = colorResource(R.color.textColor_all_sub),
                fontSize = getTextSizeResource(R.dimen.textSize_body2_compose),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
        // The time sits at the end of the row and shows nothing when it could not be formatted.
        TextWithLineHeight(
            text = lastMessageTime,
            color = colorResource(R.color.textColor_all_sub),
            fontSize = getTextSizeResource(R.dimen.textSize_body3_compose)
        )
    }
}
