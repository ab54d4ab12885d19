/*
 * Shows a shared conversation archive read-only: a header with a back button and the character
 * name, a paged message list drawn from the bottom up, and a bar in place of a message input.
 * SharedChatScreen builds a SharedChatViewModel for the archive id and collects its conversation
 * detail, voice state and paged messages. It passes them to SharedMessageList, whose LazyColumn is
 * built by SharedMessageListBuilder. The id of the message whose voice is loading is held in
 * remembered state that is shared with VoicePlayClickHandler, the rows and the effect that saves
 * and plays the audio. One ExoPlayer lives as long as the screen.
 */
package com.velneno.chat.presentation.sharedChat

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.solratia.common_compose.presentation.MaxWidthBox
import com.solratia.common_compose.presentation.MaxWidthRow
import com.solratia.common_compose.presentation.getTextSizeResource
import com.solratia.common_compose.presentation.component.LocalAdBannerVisible
import com.solratia.common_compose.presentation.component.LocalBottomBarVisible
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.chat.domain.entity.ConversationDomainEntity
import com.velneno.chat.domain.entity.MessageDomainEntity
import com.velneno.chat.presentation.chat.MessageItem
import com.velneno.chat.presentation.chat.MessageSpacer
import com.velneno.chat.presentation.chat.getVoiceFile
import com.velneno.voice.presentation.writeAndSaveAudioFile

/**
 * A chat someone shared (an unlisted conversation archive), read-only: the character's name leads
 * to its page, and messages can be listened to in the conversation's voice.
 */
@Composable
fun SharedChatScreen(
    conversationArchiveId: String,
    onBack: () -> Unit,
    navigateToCharDetail: (String) -> Unit,
) {
    // These two locals are written on every recomposition: the bottom bar is hidden and the ad
    // banner is shown while this screen is displayed.
    LocalBottomBarVisible.current.value = false
    LocalAdBannerVisible.current.value = true
    val context = LocalContext.current
    // The assisted factory hands conversationArchiveId to the view model. Hilt runs
    // creationCallback only when it first creates the instance, so a later id for the same owner
    // keeps the existing view model.
    val viewModel = hiltViewModel<SharedChatViewModel, SharedChatViewModel.SharedChatViewModelFactory>(
        creationCallback = { factory -> factory.create(conversationArchiveId) }
    )
    // Both state collectors stop while the lifecycle is below STARTED and resume after it.
    val conversationDetail = viewModel.conversationDetail.collectAsStateWithLifecycle()
    val voiceState = viewModel.voiceStateFlow.collectAsStateWithLifecycle()
    // The list rows read these items lazily, and those reads are what trigger further page loads.
    val messages = viewModel.paginatedMessage.collectAsLazyPagingItems()
    // Null means no message is loading or playing. The id decides which row shows loading and
    // whose voice file the effect below writes.
    val currentLoadingAndPlayingMessageId = remember { mutableStateOf<String?>(null) }
    // remember keeps one player across recompositions. The effect on the next line is keyed on
    // Unit, so it releases the player only when the screen leaves composition.
    val player = remember { ExoPlayer.Builder(context).build() }
    DisposableEffect(Unit) { onDispose { player.release() } }
    // The handler is remembered once and gets the State holders rather than their values, so it is
    // not stuck with what the first composition read.
    val onClickPlayVoice = remember { VoicePlayClickHandler(conversationDetail, player, currentLoadingAndPlayingMessageId, viewModel) }

    // A generated voice is saved to the message's voice file, then played.
    LaunchedEffect(voiceState.value) {
        // The effect restarts whenever the voice state changes; a state without data does nothing.
        val stream = voiceState.value.data ?: return@LaunchedEffect
        // Without a chosen message there is nowhere to save the stream.
        val messageId = currentLoadingAndPlayingMessageId.value ?: return@LaunchedEffect
        val voiceFile = context.getVoiceFile(messageId, conversationDetail.value.data?.voiceId.orEmpty())
        writeAndSaveAudioFile(voiceFile, stream)
        // The file is completely written before the player is pointed at it, and prepare comes
        // before play.
        player.setMediaItem(MediaItem.fromUri(Uri.fromFile(voiceFile)))
        player.prepare()
        player.play()
    }

    Column(modifier = Modifier.fillMaxSize().background(colorResource(R.color.background_primary_compose))) {
        MaxWidthRow(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) {
                Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
            // weight(1f) gives the name all the width left of the back button; the name stays
            // empty until the conversation detail loads.
            TextWithFontWeight(
                modifier = Modifier.weight(1f).clickable(onClick = SharedChatAction(1, conversationDetail, navigateToCharDetail)),
                text = conversationDetail.value.data?.displayName.orEmpty(),
                color = colorResource(R.color.textColor_all_title),
                fontSize = getTextSizeResource(R.dimen.textSize_body1_compose),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
        // Both flags are true, so the list shows its notice; when no message is active, the id
        // passed on is empty.
        SharedMessageList(
            Modifier.weight(1f),
            paginatedMessage = messages,
            conversation = conversationDetail.value.data,
            isBlocked = true,
            isReadOnly = true,
            currentLoadingAndPlayingMessageId = currentLoadingAndPlayingMessageId.value.orEmpty(),
            onClickPlayVoice = onClickPlayVoice,
        )
        // Nobody but the owner can write in a shared chat.
        MaxWidthBox(
            modifier = Modifier
                .background(colorResource(R.color.bgColor_chat_blockChatCTA))
                .padding(
                    horizontal = dimensionResource(R.dimen.paddingHorizontal_chat_blockChatCTA),
                    vertical = dimensionResource(R.dimen.paddingVertical_chat_blockChatCTA)
                ),
            contentAlignment = Alignment.Center,
            content = blockChatCtaLambda
        )
    }
}

/**
 * The shared chat's messages, newest at the bottom; a blocked (read-only) chat ends with its
 * notice above the oldest message.
 */
@Composable
fun SharedMessageList(
    modifier: Modifier,
    paginatedMessage: LazyPagingItems<MessageDomainEntity>,
    conversation: ConversationDomainEntity?,
    isBlocked: Boolean,
    isReadOnly: Boolean,
    currentLoadingAndPlayingMessageId: String,
    onClickPlayVoice: VoicePlayClickHandler,
) {
    // Voice is off when the conversation is null or its voiceId is blank. selectedIndex -1 matches
    // no row, so nothing is shown as selected.
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        state = rememberLazyListState(),
        reverseLayout = true,
        content = SharedMessageListBuilder(
            paginatedMessage,
            currentLoadingAndPlayingMessageId,
            conversation,
            isVoiceEnabled = !conversation?.voiceId.isNullOrBlank(),
            showNotice = isBlocked && isReadOnly,
            onClickPlayVoice = onClickPlayVoice,
            selectedIndex = -1,
        )
    )
}

/**
 * One message of a shared chat; the voice button shows only when the conversation has a voice.
 */
@Composable
fun LazyItemScope.SharedMessageListItem(
    paginatedMessage: LazyPagingItems<MessageDomainEntity>,
    currentLoadingAndPlayingMessageId: String,
    conversation: ConversationDomainEntity?,
    isVoiceEnabled: Boolean,
    showNotice: Boolean,
    onClickPlayVoice: VoicePlayClickHandler,
    selectedIndex: Int,
    index: Int,
) {
    // Reading by index lets Paging load the pages near this row; a null item, such as a
    // placeholder, draws nothing.
    val message = paginatedMessage[index] ?: return
    // isPlaying is always false here, and loading shows only when voice is enabled and this row's
    // id is the active one. The user avatar comes from the conversation's first user and is empty
    // if there is none.
    MessageItem(
        message = message,
        voiceId = conversation?.voiceId.orEmpty(),
        avatarCharacter = conversation?.avatar.orEmpty(),
        avatarUser = conversation?.users?.firstOrNull()?.profile?.avatar.orEmpty(),
        isPlaying = false,
        isLoading = isVoiceEnabled && message.id == currentLoadingAndPlayingMessageId,
        isSelected = index == selectedIndex,
        onClickPlayVoice = { onClickPlayVoice(it, message) }
    )
}

/** Tells the reader that this chat is shared and read-only. */
@Composable
fun SharedMessageNotice() {
    // Reuses the bottom bar's content, padded on every side by the bar's vertical padding.
    MaxWidthBox(modifier = Modifier.padding(dimensionResource(R.dimen.paddingVertical_chat_blockChatCTA)), content = blockChatCtaLambda)
}

/** The row shown while the next page of messages loads. */
@Composable
fun LazyItemScope.pagerIndicator() {
    // Only a MessageSpacer is drawn; no progress visual appears here.
    MessageSpacer()
}
