/*
 * Lays out the chat screen column from top to bottom: a top bar, the paged message list, and a
 * bottom area that is either a blocking call-to-action or the message input box. The ChatUiModel
 * in uiState and a few other MutableState holders drive everything, and invoke reads them during
 * composition, so a change to any of them recomposes the screen. User input goes back through
 * small action objects built around the ChatViewModel. The top bar's and the chat box's
 * onGloballyPositioned callbacks both receive the same itemPositions map and activity.
 */
package com.velneno.chat.presentation.chat

import androidx.activity.ComponentActivity
import androidx.collection.MutableIntObjectMap
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.e
import androidx.compose.foundation.layout.g
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SheetState
import androidx.compose.material3.a
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.media3.exoplayer.ExoPlayer
import androidx.paging.compose.LazyPagingItems
import com.solratia.common_compose.presentation.character.CharacterActionHandler
import com.velneno.account.presentation.listFollows.ListFollowsLazyInit
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.chat.presentation.ChatViewModel
import com.velneno.chat.presentation.ChatViewModelAction
import com.velneno.common.data.remote.util.Resource
import com.velneno.chat.domain.entity.MessageDomainEntity
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.core.presentation.NavControllerAction
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.CoroutineScope

/**
 * Keeps no state of its own: every constructor value is a state holder, callback or collaborator
 * owned by the caller. Three separate NavControllerAction values go to different consumers:
 * chatActions to the top bar, menuActions to voice playback and overflowActions to the NSFW
 * premium call-to-action.
 */
internal class ChatColumnContent(
    private val uiState: MutableState<ChatUiModel>,
    private val chatActions: NavControllerAction,
    private val onBack: () -> Unit,
    private val onDismiss: () -> Unit,
    private val resourceState: MutableState<Resource>,
    private val nsfwEnabled: MutableState<Boolean>,
    private val reviewState: MutableState<MessageReviewUiModel>,
    private val viewModel: ChatViewModel,
    private val pagingItems: LazyPagingItems<MessageDomainEntity>,
    private val suggestions: PersistentList<SuggestedMessage>,
    private val currentUser: UserDomainEntity,
    private val nsfwUnlocked: MutableState<Boolean>,
    private val suggestedMessages: MutableState<PersistentList<SuggestedMessage>>,
    private val itemPositions: MutableIntObjectMap<MessagePosition>,
    private val activity: ComponentActivity,
    private val rootBoundsState: MutableState<Rect?>,
    private val onUpgradeClick: () -> Unit,
    private val focusManager: androidx.compose.ui.focus.FocusManager,
    private val focusRequested: MutableState<Boolean>,
    private val keyboardController: SoftwareKeyboardController?,
    private val keyboardVisible: MutableState<Boolean>,
    private val exoPlayer: ExoPlayer,
    private val coroutineScope: CoroutineScope,
    private val menuActions: NavControllerAction,
    private val sheetVisible: MutableState<Boolean>,
    private val sheetState: SheetState,
    private val overflowActions: NavControllerAction,
) {
    /**
     * Must run inside a ColumnScope, because the message list's weight and align come from it. The
     * action objects passed below are built anew on every recomposition, and only the
     * private-character action is wrapped in remember. shouldEnableBackground() is evaluated again
     * at each use rather than once.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Chat top bar
        ChatTopBar(
            null,
            modifier = Modifier.onGloballyPositioned(
                ChatLayoutCoordinates(
                    viewModel = viewModel,
                    itemPositions = itemPositions,
                    activity = activity,
                    rootBoundsState = rootBoundsState
                )
            ),
            title = uiState.value.conversation.title,
            isPublicCharacter = uiState.value.character.type == CharacterDomainEntity.CharacterType.Public,
            chatActions = chatActions,
            onBack = onBack,
            onDismiss = onDismiss,
            enableBackground = uiState.value.shouldEnableBackground(),
            chatActionFunction = ChatMultiAction(onUpgradeClick, viewModel, false, currentUser, 5)
        )
        
        // Add divider between top bar and message list when not in background mode
        if (!uiState.value.shouldEnableBackground()) {
            a(
                modifier = Modifier
                    .e(1f)
                    .g(dimensionResource(id = R.dimen.divider_chat_outOfMessage)),
                color = colorResource(id = R.color.dividerColor_chat_chatBox)
            )
        }
        
        // Center content: message list
        val messagesModifier = with(scope) {
            // weight(1f) gives the list all the height left after the top bar, the two conditional
            // calls and the bottom area are measured, which keeps the bottom area at the foot of
            // the column.
            Modifier
                .weight(1f)
                .align(Alignment.n)
                .padding(horizontal = dimensionResource(id = R.dimen.paddingHorizontal_chat_messageList_parentView))
        }
        // Most arguments are values read now, but ChatPlaybackResetAction and
        // VoicePlaybackFunction receive the uiState holder itself rather than a snapshot of its
        // value. MessageEditFunction is handed the focus and keyboard state holders.
        MessageList(
            modifier = messagesModifier,
            pagingItems = pagingItems,
            suggestions = suggestions,
            character = uiState.value.character,
            resource = resourceState.value,
            uiModel = uiState.value,
            currentUser = currentUser,
            enableBackground = uiState.value.shouldEnableBackground(),
            nsfwEnabled = nsfwEnabled.value,
            reviewMessage = reviewState.value,
            editFunction = MessageEditFunction(
                focusManager,
                viewModel,
                nsfwUnlocked,
                focusRequested,
                keyboardController,
                keyboardVisible
            ),
            blurImageList = viewModel::getReviewMessage,
            characterActionFunction = CharacterActionHandler(viewModel, 1),
            playbackActionFunction = ChatPlaybackResetAction(
                exoPlayer = exoPlayer,
                nsfwUnlocked = nsfwUnlocked,
                viewModel = viewModel,
                uiState = uiState,
                currentUser = currentUser,
                coroutineScope = coroutineScope,
                activity = activity
            ),
            voiceFunction = VoicePlaybackFunction(
                uiState = uiState,
                exoPlayer = exoPlayer,
                viewModel = viewModel,
                chatActions = menuActions
            )
        )
        
        // Add divider between message list and chat box when not in background mode
        if (!uiState.value.shouldEnableBackground()) {
            // This is the same call with the same resources as the one above the list, under the
            // same check, so in background mode neither one is composed.
            a(
                modifier = Modifier
                    .e(1f)
                    .g(dimensionResource(id = R.dimen.divider_chat_outOfMessage)),
                color = colorResource(id = R.color.dividerColor_chat_chatBox)
            )
        }
        
        // Bottom area: CTA or Chat Box
        when (uiState.value.blockChatCTAState) {
            // The three blocking states replace the chat box entirely, so ChatBox is not composed
            // while any of them is set.
            BlockChatCTAState.OUT_OF_MESSAGE -> {
                // This ChatPremiumSheetAction receives the keyboard controller, the sheet
                // visibility flag and sheetState, whereas the NSFW branch builds one from the user
                // and overflowActions instead.
                BlockChatCTA(
                    null,
                    type = BlockChatCTAState.OUT_OF_MESSAGE,
                    chatPremiumSheetAction = ChatPremiumSheetAction(
                        keyboardController,
                        sheetVisible,
                        coroutineScope,
                        sheetState,
                        1
                    )
                )
            }
    
            BlockChatCTAState.PREMIUM_CHAT_WITH_NSFW_CHARACTER_DISABLE_NSFW -> {
                // The displayed type is recomputed from local state rather than taken from
                // blockChatCTAState as it stands. It stays
                // PREMIUM_CHAT_WITH_NSFW_CHARACTER_DISABLE_NSFW only when nsfwUnlocked is true and
                // the user's isNsfwEnabled setting is false. For example, nsfwUnlocked true with
                // isNsfwEnabled true, or nsfwUnlocked false, shows FREE_CHAT_WITH_NSFW_CHARACTER.
                val ctaType = if (nsfwUnlocked.value && !currentUser.settings.isNsfwEnabled) {
                    BlockChatCTAState.PREMIUM_CHAT_WITH_NSFW_CHARACTER_DISABLE_NSFW
                } else BlockChatCTAState.FREE_CHAT_WITH_NSFW_CHARACTER
                BlockChatCTA(
                    null,
                    type = ctaType,
                    chatPremiumSheetAction = ChatPremiumSheetAction(
                        nsfwUnlocked = nsfwUnlocked,
                        currentUser = currentUser,
                        navController = overflowActions,
                        coroutineScope = coroutineScope
                    )
                )
            }
    
            BlockChatCTAState.CHAT_WITH_PRIVATE_CHARACTER -> {
                // remember keeps one ListFollowsLazyInit across recompositions only while this
                // branch stays in composition. If the state switches away and back, a new instance
                // is created.
                val privateCharacterAction = remember { ListFollowsLazyInit(9) }
                BlockChatCTA(
                    null,
                    type = BlockChatCTAState.CHAT_WITH_PRIVATE_CHARACTER,
                    chatPremiumSheetAction = privateCharacterAction
                )
            }
    
            else -> {
                // Covers every blockChatCTAState not matched above. Sending needs all four
                // conditions: a message that is not blank, no streaming in progress, a loaded
                // conversation and no open suggestion list. For example, input of only spaces or
                // an open suggestion list disables the button. Suggestions need only the last two
                // conditions, whatever the text. The two ChatViewModelAction instances differ only
                // in their integer argument.
                ChatBox(
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(id = R.dimen.paddingStart_chat_chatBox_parentView),
                            end = dimensionResource(id = R.dimen.paddingEnd_chat_chatBox_parentView)
                        )
                        .padding(vertical = dimensionResource(id = R.dimen.paddingVertical_chat_chatBox_parentView)),
                    positionModifier = Modifier.onGloballyPositioned(
                        ChatBoxPositionListener(viewModel, itemPositions, activity, 1)
                    ),
                    hint = stringResource(id = R.string.chat_chatbox_hint),
                    messageInput = uiState.value.chatMessage,
                    enableSendButton = !uiState.value.chatMessage.isBlank()
                            && !uiState.value.isStreaming
                            && uiState.value.isLoadConversationSuccess
                            && !uiState.value.isShowSuggestMessage,
                    enableBackground = uiState.value.shouldEnableBackground(),
                    suggestedMessages = suggestedMessages.value.toPersistentList(),
                    isShowSuggestMessage = uiState.value.isShowSuggestMessage,
                    isEnableSuggestMessage = !uiState.value.isStreaming && uiState.value.isLoadConversationSuccess,
                    onMessageInputChange = {
                        viewModel.onMessageValueChange(it)
                    },
                    onSendMessage = {
                        viewModel.sendMessage()
                    },
                    onSendSuggestedMessage = {
                        viewModel.sendSuggestMessage(it)
                    },
                    onSuggestionRequested = ChatViewModelAction(viewModel, 1),
                    onSuggestionDismissed = ChatViewModelAction(viewModel, 2)
                )
            }
        }
    }
}
