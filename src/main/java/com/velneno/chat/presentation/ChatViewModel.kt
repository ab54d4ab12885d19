package com.velneno.chat.presentation

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.LoadState
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.velneno.account.domain.usecase.GetUserPersonaUseCaseImpl
import com.velneno.character.presentation.createChar.CreateCharUtils.logDebug
import com.velneno.character.presentation.createChar.CreateCharUtils.logInfo
import com.velneno.chat.data.remote.ConversationPagingSource
import com.velneno.chat.domain.entity.ConversationArchiveDomainEntity
import com.velneno.chat.domain.entity.ConversationDomainEntity
import com.velneno.chat.domain.entity.MessageDomainEntity
import com.velneno.chat.domain.usecase.CreateRatingMessageUseCase
import com.velneno.chat.domain.usecase.DeleteCharacterUseCaseImpl
import com.velneno.chat.domain.usecase.DeleteConversationUseCase
import com.velneno.chat.domain.usecase.GetCharacterDetailUseCaseImpl
import com.velneno.chat.domain.usecase.GetConversationDetailUseCase
import com.velneno.chat.domain.usecase.GetReviewMessageUseCase
import com.velneno.chat.domain.usecase.ListConversationUseCase
import com.velneno.chat.domain.usecase.ListMessageImpersonateUseCase
import com.velneno.chat.domain.usecase.ListMessagesByConversationIdUseCase
import com.velneno.chat.domain.usecase.ReportUseCaseImpl
import com.velneno.chat.domain.usecase.RestartConversationUseCase
import com.velneno.chat.domain.usecase.SendMessageUseCase
import com.velneno.chat.domain.usecase.ShareConversationUseCase
import com.velneno.chat.domain.usecase.UpdateConversationUseCase
import com.velneno.chat.domain.usecase.UpdateMessageUseCase
import com.velneno.chat.domain.usecase.UpdateRatingMessageUseCase
import com.velneno.chat.presentation.chat.BlockChatCTAState
import com.velneno.chat.presentation.chat.ChatUiModel
import com.velneno.chat.presentation.chat.MessageReviewUiModel
import com.velneno.chat.presentation.chat.ReportCharacterUiItemModel
import com.velneno.common.AppDispatchers
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.data.remote.util.StatusCodeCategory
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.common.domain.entity.ReviewDomainEntity
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.common.domain.entity.UserPersonaDomainEntity
import com.velneno.community_bot.domain.entity.GenerateRedditPostDomainEntity
import com.velneno.community_bot.domain.usecase.GenerateRedditPostUseCase
import com.velneno.voice.domain.usecase.GenerateVoiceUseCase
import com.velneno.voice.presentation.writeAndSaveAudioFile
import com.datadog.android.log.Logger
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.tencent.mmkv.MMKV
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import java.io.InputStream
import java.time.Instant
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private suspend fun ChatViewModel.getMessageImpersonateConversation(
    conversationId: String,
    impersonateId: String
) {
    withContext(dispatchers.io) {
        val response =
            listMessageImpersonateUseCase(conversationId, impersonateId)
        // If the response is neither success nor error, nothing is updated or logged.
        when {
            response.isSuccess() -> {
                val data = response.data
                // A successful response with null data still overwrites the list, so earlier
                // impersonated messages are cleared rather than kept.
                impersonatedMessages.value = data ?: emptyList()
            }

            response.isError() -> {
                // Only the error branch sets impersonationPending, and the success branch never
                // clears it, so it stays true after a later successful load.
                impersonationPending = true
                val error = response.error
                // When the error has no message, the whole response object is logged instead.
                // responseCode then falls back to that same value, so the log line always has
                // something in that slot.
                val errorMessage = error?.message ?: response
                val responseCode = error?.response ?: errorMessage
                val requestUrl = error?.requestUrl
                // Only CLIENT_ERROR is logged at debug. Every other category, including a null
                // error or category, goes to info.
                when (error?.category) {
                    StatusCodeCategory.CLIENT_ERROR -> {
                        logDebug(
                            "ChatViewModel - getMessageImpersonateConversation(): ",
                            requestUrl,
                            " \n",
                            responseCode,
                            dataDogLogger
                        )
                    }

                    else -> {
                        logInfo(
                            "ChatViewModel - getMessageImpersonateConversation(): ",
                            requestUrl,
                            " \n",
                            responseCode,
                            dataDogLogger
                        )
                    }
                }
            }
        }
    }
}

private suspend fun ChatViewModel.getReviewMessage(
    messageId: String, conversationId: String
) {
    // Unlike the other two loaders, this call does not switch to dispatchers.io, so it runs on the
    // caller's dispatcher.
    val response = getReviewMessageUseCase(messageId, conversationId)
    when {
        response.isSuccess() -> {
            val data = response.data
            // A successful response with null data leaves the review state unchanged.
            if (data != null) {
                messageReviewState.update { currentState ->
                    currentState.copy(reviewMessage = data)
                }
            }
        }

        response.isError() -> {
            val error = response.error
            val errorMessage = error?.message ?: response
            val responseCode = error?.response ?: errorMessage
            val requestUrl = error?.requestUrl
            when (error?.category) {
                StatusCodeCategory.CLIENT_ERROR -> {
                    logDebug(
                        "ChatViewModel - getReviewMessage(): ",
                        requestUrl,
                        " \n",
                        responseCode,
                        dataDogLogger
                    )
                }

                else -> {
                    logInfo(
                        "ChatViewModel - getReviewMessage(): ",
                        requestUrl,
                        " \n",
                        responseCode,
                        dataDogLogger
                    )
                }
            }
        }
    }
}

private suspend fun ChatViewModel.loadUserPersona(userId: String) {
    withContext(dispatchers.io) {
        val response = getUserPersonaUseCase(userId)
        when {
            response.isSuccess() -> {
                val data = response.data
                // A null persona leaves the previously shown persona in place.
                if (data != null) {
                    chatUiState.update { currentState ->
                        currentState.copy(persona = data)
                    }
                }
            }

            response.isError() -> {
                val error = response.error
                val errorMessage = error?.message ?: response
                val responseCode = error?.response ?: errorMessage
                val requestUrl = error?.requestUrl
                when (error?.category) {
                    StatusCodeCategory.CLIENT_ERROR -> {
                        logDebug(
                            "ChatViewModel - getUserPersona(): ",
                            requestUrl,
                            " \n",
                            responseCode,
                            dataDogLogger
                        )
                    }

                    else -> {
                        logInfo(
                            "ChatViewModel - getUserPersona(): ",
                            requestUrl,
                            " \n",
                            responseCode,
                            dataDogLogger
                        )
                    }
                }
            }
        }
    }
}

/**
 * Holds the chat graph's state: the conversation list, the open chat and its settings. Every
 * screen of the chat graph shares one instance, so the conversation picked in the list is the one
 * the chat screen opens. Actions update local state at once; the *Body helpers beside this file
 * run the requests and publish their results.
 */
@HiltViewModel
class ChatViewModel @Inject constructor(
    val getCharacterDetailUseCase: GetCharacterDetailUseCaseImpl,
    val listConversationUseCase: ListConversationUseCase,
    val getConversationDetailUseCase: GetConversationDetailUseCase,
    private val restartConversationUseCase: RestartConversationUseCase,
    val deleteConversationUseCase: DeleteConversationUseCase,
    val updateConversationUseCase: UpdateConversationUseCase,
    val listMessagesByConversationIdUseCase: ListMessagesByConversationIdUseCase,
    val sendMessageUseCase: SendMessageUseCase,
    val generateVoiceUseCase: GenerateVoiceUseCase,
    private val reportCharacterUseCase: ReportUseCaseImpl,
    val deleteCharacterUseCase: DeleteCharacterUseCaseImpl,
    val listMessageImpersonateUseCase: ListMessageImpersonateUseCase,
    val getReviewMessageUseCase: GetReviewMessageUseCase,
    val createRatingMessageUseCase: CreateRatingMessageUseCase,
    val updateRatingMessageUseCase: UpdateRatingMessageUseCase,
    val updateMessageUseCase: UpdateMessageUseCase,
    val generateRedditPostUseCase: GenerateRedditPostUseCase,
    val getUserPersonaUseCase: GetUserPersonaUseCaseImpl,
    private val shareConversationUseCase: ShareConversationUseCase,
    val dispatchers: AppDispatchers,
    val dataDogLogger: Logger
) : ViewModel() {

    val preferences: MMKV = MMKV.defaultMMKV()
    /**
     * Set when the conversation list must reload on return: a conversation was deleted.
     */
    var conversationDeleted = false
    private val remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig
    /**
     * Remote config values are read once, when the view model is built, so later activations do
     * not reach this instance.
     */
    val multipleGreetingsEnabled =
        remoteConfig.getBoolean("enableMultipleGreetingsForFree")
    val outOfFreeCoinBannerLimit =
        remoteConfig.getString("outOfFreeCoinBanner").toIntOrNull() ?: -1
    private val editableMessageMaxLength =
        remoteConfig.getLong("defaultEditableMessageMaxLength")

    /**
     * MMKV returns false for a key that has never been written.
     */
    var showedChatToolTips = preferences.decodeBool("SHOWED_CHAT_TOOL_TIPS")
    val chatUiState = MutableStateFlow(ChatUiModel())
    val chatUiFlow = chatUiState.asStateFlow()
    val messageReviewState = MutableStateFlow(MessageReviewUiModel(editMessageMaxLength = editableMessageMaxLength.toInt()))
    val messageReviewFlow = messageReviewState.asStateFlow()
    /**
     * Holds only the most recent saved edit, so the paged list overlays one edited message at a
     * time.
     */
    private val _editMessageFlow = MutableStateFlow(MessageDomainEntity())
    // The banner shows again once a day has passed since it was last closed
    private val _outOfMessageBannerFlow = MutableStateFlow(
        Calendar.getInstance().timeInMillis - preferences.decodeLong(LAST_CLOSE_OUT_OF_MESSAGE_BANNER) >= 86_400_000
    )
    val outOfMessageBannerShownFlow = _outOfMessageBannerFlow.asStateFlow()

    /**
     * Conflated, so a send never waits for a collector: the chat screen reads the latest character
     * detail (conversationEvents) and Reddit post (generateRedditPostFlow).
     */
    val conversationEventChannel = Channel<Resource<CharacterDomainEntity>>(Channel.CONFLATED)
    val conversationEvents: Flow<Resource<CharacterDomainEntity>> = conversationEventChannel.receiveAsFlow()
    val chatEventChannel = Channel<Resource<GenerateRedditPostDomainEntity>>(Channel.CONFLATED)
    val generateRedditPostFlow = chatEventChannel.receiveAsFlow()

    var selectedCharacterId: String = ""
    /**
     * Messages not yet in the paged history, newest first: the greeting of a chat not created
     * yet, the user's sent messages and the streamed replies (ChatPayloadHandler merges those).
     */
    val messagesState = MutableStateFlow<List<MessageDomainEntity>>(emptyList())
    val messagesFlow = messagesState.asStateFlow()
    val sendingMessagesFlow get() = messagesFlow
    val impersonatedMessages = MutableStateFlow<List<String>>(emptyList())
    val impersonateMessagesFlow = impersonatedMessages.asStateFlow()
    /**
     * The greeting shown for a chat that has no conversation yet: -1 is the character's first
     * message, 0 and up index its alternative greetings.
     */
    var selectedIndex = -1
    /**
     * Set by resetChatState and after each sent message, cleared when suggestions are shown, so
     * impersonate suggestions load once per turn.
     */
    var impersonationPending = false

    // Pages of the current conversation's messages with the latest local edit applied; a chat
    // with no conversation yet has no history.
    @OptIn(ExperimentalCoroutinesApi::class)
    val messagePagingFlow: Flow<PagingData<MessageDomainEntity>> = combine(
        chatUiFlow.distinctUntilChangedBy { it.conversation.id }
            .flatMapLatest {
                if (it.conversation.id.isBlank()) flow { emitEmptyPagingData() }
                else Pager(PagingConfig(pageSize = 20, prefetchDistance = 10, initialLoadSize = 20),
                    pagingSourceFactory = MessagePagingSourceFactory(this, it.conversation.id)).flow
            }
            .cachedIn(viewModelScope),
        _editMessageFlow
    ) { pagingData, editedMessage -> paginatedMessageTransform(pagingData, editedMessage) }

    /**
     * Only one updated conversation is overlaid on the paged list at a time; it moves to the top.
     */
    val conversationState = MutableStateFlow(ConversationDomainEntity())
    /**
     * Filled by cacheConversations. updateConversationLastMessage ignores ids that are not here.
     */
    private val conversationCaches = ConcurrentHashMap<String, ConversationDomainEntity>()
    /**
     * The last conversation swiped away in the list, kept until the delete is sent or undone.
     */
    private var pendingDeleteConversation: ConversationDomainEntity? = null
    private var pendingDeleteJob: Job? = null
    /**
     * Assigned only from the pager's factory (ChatViewModelCallback case 0), which runs on
     * collection, after construction.
     */
    var conversationPagingSource: ConversationPagingSource? = null
    /**
     * Pages hold 20 items, and the next load starts 10 items before the end. cachedIn sits before
     * combine, so a change in conversationState does not reload the pager.
     */
    val paginatedConversations = combine(
        Pager(
            PagingConfig(
                pageSize = 20,
                prefetchDistance = 10,
                enablePlaceholders = false,
                initialLoadSize = 20
            ),
            pagingSourceFactory = { ChatViewModelCallback(this, 0).invoke() as ConversationPagingSource }
        ).flow.cachedIn(viewModelScope),
        conversationState
    ) { pagingData, updatedConversation -> paginatedConversation(pagingData, updatedConversation) }

    val restartConversationState = MutableStateFlow(Resource.init<ConversationDomainEntity?>())
    val restartConversationFlow = restartConversationState.asStateFlow()

    val deleteConversationState = MutableStateFlow(Resource.init<Unit>())
    val deleteConversationFlow = deleteConversationState.asStateFlow()
    /** True once the open chat's conversation (or its character) is gone, so the chat closes. */
    val deleteConversationResultFlow = MutableStateFlow<Boolean?>(null)
    /** The result of the last restart or message edit; its data makes the chat reload its pages. */
    val messageActionResultFlow = MutableStateFlow<Resource<*>?>(null)
    val rateMessageResultFlow = MutableStateFlow<Resource<*>?>(null)
    val toastMessageFlow = MutableStateFlow<String?>(null)

    val reportState = MutableStateFlow(Resource.init<Any>())
    val reportFlow = reportState.asStateFlow()

    /**
     * Strips brackets and quotes, then splits on commas, so ["Spam","Abuse"] becomes Spam and
     * Abuse. A reason containing a comma is split in two, spaces after commas are kept, and an
     * empty string yields one empty entry.
     */
    private val initReportReasons = remoteConfig.getString("reportReasons")
        .replace(Regex("[\\[\\]\"]"), "").split(",")

    val reportReasonsState = MutableStateFlow(
        initReportReasons.map {
            ReportCharacterUiItemModel(it, false)
        }
    )
    val reportReasonsFlow = reportReasonsState.asStateFlow()
    val reportItemsFlow get() = reportReasonsFlow

    /** The result of deleting the open chat's character (the character page reads it too). */
    val redditPostState = MutableStateFlow(Resource.init<Any>())
    val redditPostFlow = redditPostState.asStateFlow()
    /** True once the character is deleted, so the chat closes. */
    val removeCharacterResultFlow = redditPostState.map { if (it.isSuccess()) true else null }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    private val _enableConversationBackgroundFlow = MutableStateFlow(Resource.init<Unit>())
    val enableConversationBackgroundFlow = _enableConversationBackgroundFlow.asStateFlow()

    private val mutableResetEvents = Channel<Resource<Any>>(Channel.CONFLATED)
    val resetEvents = mutableResetEvents.receiveAsFlow()

    val voiceState = MutableStateFlow(Resource.init<InputStream>())
    val voiceStateFlow = voiceState.asStateFlow()
    /** The voice file of the message to play next; the chat screen plays it. */
    val voiceFileResultFlow = MutableStateFlow<File?>(null)

    /** The archive of the open conversation, with its share metadata once shared. */
    val shareChatState = MutableStateFlow(Resource.init<ConversationArchiveDomainEntity?>())
    val shareChatFlow = shareChatState.asStateFlow()
    /** The share link request: loading, then success once the archive can be shared. */
    val shareEvents = MutableStateFlow<Resource<*>>(Resource.init<Unit>())

    /** Streaming of a reply is in progress. */
    val typingStateFlow = chatUiFlow.map { it.isStreaming }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    fun getCharacterDetail(characterId: String) {
        viewModelScope.launch(dispatchers.io) {
            getCharacterDetailBody(characterId)
        }
    }

    /**
     * Opens the chat. With a character id the character's details load first; the chat screen
     * collects them (conversationEvents) and selects the character. Without one, the
     * conversation picked in the list reloads.
     */
    fun loadConversation(characterId: String? = null) {
        if (!characterId.isNullOrBlank()) {
            getCharacterDetail(characterId)
            return
        }
        val conversationId = chatUiFlow.value.conversation.id
        if (conversationId.isNotBlank()) {
            viewModelScope.launch(dispatchers.io) { getConversationDetailBody(conversationId) }
        }
    }

    /**
     * The UI takes the persona at once. The remote update runs only when both ids are non-blank.
     */
    fun updatePersona(conversationId: String, persona: UserPersonaDomainEntity) {
        val personaId = persona.id
        chatUiState.update {
            it.copy(persona = persona)
        }
        if (personaId.isNotBlank() && conversationId.isNotBlank()) {
            viewModelScope.launch(dispatchers.io) {
                logSendError(updateConversationUseCase(conversationId, "personaId", personaId = personaId), "ChatViewModel - updatePersona(): ")
            }
        }
    }

    /** The persona picked on the persona setting screen becomes this chat's persona. */
    fun selectPersona(persona: UserPersonaDomainEntity) = updatePersona(chatUiFlow.value.conversation.id, persona)

    fun onImpersonateStateChanged(isShown: Boolean) {
        chatUiState.update {
            it.copy(isShowSuggestMessage = isShown)
        }
        // The old list is cleared before the fetch so stale suggestions are not shown.
        if (isShown && impersonationPending) {
            val character = chatUiFlow.value.character.id
            val conversationId = chatUiFlow.value.conversation.id
            impersonationPending = false
            impersonatedMessages.value = emptyList()
            viewModelScope.launch {
                getMessageImpersonateConversation(conversationId, character)
            }
        }
    }

    fun onClickSuggestMessageButton() = onImpersonateStateChanged(true)
    fun dismissSuggestMessage() = onImpersonateStateChanged(false)

    /** A picked suggestion is sent as the user's message. */
    fun onClickSuggestMessage(message: String) {
        onImpersonateStateChanged(false)
        sendMessage(message)
    }

    fun closeOutOfMessageInHouseBanner() {
        // Stores the close time read by the one-day check at construction.
        preferences.encode(LAST_CLOSE_OUT_OF_MESSAGE_BANNER, Calendar.getInstance().timeInMillis)
        _outOfMessageBannerFlow.value = false
    }

    fun deleteCharacter(characterId: String) {
        viewModelScope.launch(dispatchers.io) {
            deleteCharacterBody(characterId)
            // The character's conversations go with it.
            if (redditPostState.value.isSuccess()) conversationPagingSource?.invalidate()
        }
    }

    fun deleteCurrentConversation() {
        val conversationId = chatUiFlow.value.conversation.id
        // With no conversation loaded there is nothing to delete and the flag stays false.
        if (conversationId.isBlank()) return
        deleteConversationResultFlow.value = null
        viewModelScope.launch(dispatchers.io) {
            deleteConversationBody(conversationId)
            deleteConversationResultFlow.value = deleteConversationState.value.isSuccess()
        }
        conversationDeleted = true
    }

    /**
     * A swipe in the list: the conversation leaves the list at once and is deleted after a short
     * grace period, unless undoDeleteConversation comes first.
     */
    fun deleteConversation(conversationId: String) {
        // Clears the previous result before the new request starts.
        deleteConversationState.value = Resource.init()
        pendingDeleteJob?.let { job -> job.cancel(); pendingDeleteConversation?.let { sendPendingDelete(it.id) } }
        pendingDeleteConversation = conversationCaches[conversationId] ?: ConversationDomainEntity(id = conversationId)
        pendingDeleteJob = viewModelScope.launch {
            delay(UNDO_DELETE_MILLIS)
            pendingDeleteJob = null
            pendingDeleteConversation = null
            withContext(dispatchers.io) { deleteConversationBody(conversationId) }
        }
    }

    private fun sendPendingDelete(conversationId: String) {
        viewModelScope.launch(dispatchers.io) { deleteConversationBody(conversationId) }
    }

    fun undoDeleteConversation() {
        pendingDeleteJob?.cancel()
        pendingDeleteJob = null
        pendingDeleteConversation = null
    }

    /**
     * A Reddit post about a character, the open chat's unless another is given; the bot picks
     * the subreddit.
     */
    fun generateRedditPost(character: CharacterDomainEntity = chatUiFlow.value.character) {
        viewModelScope.launch {
            generateRedditPostBody(character.categories.firstOrNull()?.displayName ?: character.displayName, character.displayName)
        }
    }

    fun generateRedditPost(charId: String, referralCode: String) {
        viewModelScope.launch {
            generateRedditPostBody(charId, referralCode)
        }
    }

    private var voiceGenerationJob: Job? = null
    fun generateVoice(text: String, voiceFile: File? = null) {
        val voiceId = chatUiFlow.value.conversation.voiceId
        // Voice needs the conversation's voice; without it nothing happens.
        if (voiceId.isBlank()) return
        // Only the latest text's generation keeps running.
        voiceGenerationJob?.cancel()
        voiceState.value = Resource.init()
        voiceGenerationJob = viewModelScope.launch(dispatchers.io) {
            generateVoiceBody(text, voiceId)
            val stream = voiceState.value.data
            if (voiceFile != null && stream != null) {
                writeAndSaveAudioFile(voiceFile, stream)
                voiceFileResultFlow.value = voiceFile
            }
        }
    }

    fun cancelVoiceGeneration() {
        voiceGenerationJob?.cancel()
    }

    /**
     * Plays the message in the conversation's voice: a saved file plays at once, otherwise the
     * voice is generated into that file first.
     */
    fun onClickPlayVoice(voiceFile: File, message: MessageDomainEntity) {
        chatUiState.update { it.copy(currentLoadingAndPlayingMessageId = message.id) }
        if (voiceFile.exists()) {
            voiceFileResultFlow.value = voiceFile
        } else {
            generateVoice(message.content, voiceFile)
        }
    }

    fun onVoicePlaying(messageId: String?) {
        chatUiState.update { it.copy(currentLoadingAndPlayingMessageId = messageId) }
        voiceFileResultFlow.value = null
    }

    fun getReviewMessage(messageId: String) {
        val conversationId = chatUiFlow.value.conversation.id
        if (conversationId.isBlank()) return
        messageReviewState.update {
            // Rating 0 with a blank review id stands in while the real review loads. A blank id
            // makes submitMessageReview create a review instead of updating one.
            it.copy(messageId = messageId, reviewMessage = ReviewDomainEntity(rating = 0))
        }
        viewModelScope.launch {
            getReviewMessage(messageId, conversationId)
        }
    }

    fun getUserPersona(userId: String) {
        if (userId.isBlank()) return
        viewModelScope.launch {
            loadUserPersona(userId)
        }
    }

    fun setMessageInput(message: String) {
        chatUiState.value = chatUiState.value.copy(
            chatMessage = message
        )
    }

    fun submitMessageReview(rating: Int, messageId: String) {
        // A blank review id means no review exists yet, so a new one is created. Otherwise the
        // existing one is updated.
        if (messageReviewFlow.value.reviewMessage.id.isBlank()) {
            viewModelScope.launch {
                createReviewMessageOnIo(rating, messageId)
                rateMessageResultFlow.value = Resource.success(rating)
            }
        } else {
            val reviewId = messageReviewFlow.value.reviewMessage.id
            viewModelScope.launch(dispatchers.io) {
                runUpdateReviewMessage(reviewId, rating)
                rateMessageResultFlow.value = Resource.success(rating)
            }
        }
        // The rating shows immediately, without waiting for the request.
        messageReviewState.update {
            it.copy(reviewMessage = it.reviewMessage.copy(rating = rating))
        }
    }

    /** Opens the edit of a message: both the original and the edited text start from its content. */
    fun onEditMessage(message: MessageDomainEntity) {
        messageReviewState.update {
            it.copy(
                messageId = message.id,
                messageOriginal = message.content,
                changeMessage = TextFieldValue(message.content),
                editMessageMaxLength = editableMessageMaxLength.toInt(),
            )
        }
    }

    fun onCancelMessageEdit() {
        messageReviewState.update {
            it.copy(messageId = "", messageOriginal = "", changeMessage = TextFieldValue(""))
        }
    }

    fun onSaveMessageEdit() {
        val input = messageReviewState.value.changeMessage.text.trim()
        val messageId = messageReviewState.value.messageId
        // Blank input or no message id leaves everything unchanged.
        if (input.isBlank() || messageId.isBlank()) return
        // Both the paged overlay and the local list change before the server call, so the edit
        // shows right away.
        _editMessageFlow.value = MessageDomainEntity(content = input, id = messageId)
        messagesState.update {
            it.map { item ->
                if (item.id != messageId) {
                    item
                } else {
                    item.copy(content = input)
                }
            }
        }
        messageReviewState.update {
            it.copy(isEnableEditMessage = false)
        }
        viewModelScope.launch {
            saveMessageEditOnIo(messageId, input)
            messageActionResultFlow.value = Resource.success(null)
        }
    }

    fun onSelectCharacter(
        character: CharacterDomainEntity,
        localizedReplacementForUser: String
    ) {
        // The reset runs first so nothing from the previous chat carries over into the new
        // character's state.
        resetChatState()
        selectedCharacterId = character.id
        chatUiState.value = ChatUiModel(character = character)
        viewModelScope.launch {
            selectCharacterCoroutine(
                character.conversationId,
                character,
                localizedReplacementForUser
            )
        }
    }

    /**
     * Resets the chat UI state and prepares it to load a selected conversation.
     *
     * This function performs the following actions:
     * - Clears current chat state via [resetChatState].
     * - Updates the UI state with the selected conversation and its first character.
     * - Loads the user persona associated with the conversation.
     * - Launches a coroutine on IO to fetch the conversation and then its archive.
     *
     */
    fun onSelectConversation(selectedConversation: ConversationDomainEntity) {
        resetChatState()

        chatUiState.update {
            ChatUiModel(
                conversation = selectedConversation,
                character = selectedConversation.characters.firstOrNull() ?: CharacterDomainEntity()
            )
        }
        selectedCharacterId = chatUiFlow.value.character.id

        // Skipped when the conversation has no persona.
        getUserPersona(selectedConversation.personaId)

        viewModelScope.launch(Dispatchers.IO) {
            getConversationDetailBody(selectedConversation.id)
        }
    }

    fun selectConversation(conversation: ConversationDomainEntity) = onSelectConversation(conversation)

    fun resetChatUiFlags() {
        chatUiState.update {
            it.copy(
                shouldShowRunOutMessageBottomSheet = false
            )
        }
    }

    fun reportCharacter() {
        val reasons = reportReasonsFlow.value.filter { it.isChecked }.map { it.title }
        reportState.value = Resource.loading()
        viewModelScope.launch(dispatchers.io) {
            val result = reportCharacterUseCase(chatUiFlow.value.character.id, reasons, chatUiFlow.value.reportMessage)
            reportState.value = result
            logSendError(result, "ChatViewModel - reportCharacter(): ")
        }
    }

    fun loadReportItems() = resetReportReasons()
    fun clearReport() = resetReportReasons()
    fun submitReport(characterId: String) {
        if (characterId == chatUiFlow.value.character.id) reportCharacter()
    }

    fun onClickReportItem(item: ReportCharacterUiItemModel) {
        reportReasonsState.update { items ->
            items.map { if (it.title == item.title) it.copy(isChecked = !it.isChecked) else it }
        }
    }

    fun onReportMessageChange(message: String) {
        chatUiState.update { it.copy(reportMessage = message) }
    }

    fun resetChatState() {
        chatUiState.value = ChatUiModel()
        messageReviewState.value = MessageReviewUiModel(editMessageMaxLength = editableMessageMaxLength.toInt())
        restartConversationState.update { Resource.init() }
        // trySend succeeds only if a collector is waiting at that moment; otherwise this reset
        // event is dropped.
        mutableResetEvents.trySend(Resource.init())
        _enableConversationBackgroundFlow.update { Resource.init() }
        deleteConversationState.update { Resource.init() }
        deleteConversationResultFlow.value = null
        messageActionResultFlow.value = null
        messagesState.update { emptyList() }
        impersonatedMessages.update { emptyList() }
        redditPostState.update { Resource.init() }
        voiceState.update { Resource.init() }
        voiceFileResultFlow.value = null
        shareChatState.update { Resource.init() }
        shareEvents.value = Resource.init<Unit>()
        resetReportReasons()
        selectedIndex = -1
        // Arms the one-time impersonate suggestion load for the next chat.
        impersonationPending = true
        voiceGenerationJob?.cancel()
        voiceGenerationJob = null
    }

    fun resetReportReasons() {
        reportState.update {
            Resource.init()
        }
        reportReasonsState.update {
            initReportReasons.map {
                ReportCharacterUiItemModel(it, false)
            }
        }
        // Skips the UI update when the message is already blank.
        if (chatUiFlow.value.reportMessage.isNotBlank()) {
            chatUiState.update {
                it.copy(reportMessage = "")
            }
        }
    }

    /**
     * Starts the conversation over; the new archive holds only the greeting, which the chat
     * reloads once the result arrives.
     */
    fun restartConversation(localizedReplacementForUser: String) {
        val conversationId = chatUiFlow.value.conversation.id
        if (conversationId.isBlank()) return
        restartConversationState.value = Resource.init()
        messageActionResultFlow.value = null
        voiceGenerationJob?.cancel()
        // Clearing the archive id and the load flag returns the screen to its loading state until
        // the restarted conversation arrives.
        chatUiState.update {
            it.copy(
                conversation = it.conversation.copy(currentArchiveId = ""),
                isStreaming = false,
                isLoadConversationSuccess = false
            )
        }
        viewModelScope.launch(dispatchers.io) {
            val result = restartConversationUseCase(conversationId)
            restartConversationState.value = result
            val conversation = result.data
            if (result.isSuccess() && conversation != null) {
                messagesState.value = emptyList()
                chatUiState.update { it.copy(conversation = conversation) }
                updateConversationLastMessage(conversationId, conversation.lastMessage.content, conversation.lastMessage.createdAt)
            }
            logSendError(result, "ChatViewModel - restartConversation(): ")
            messageActionResultFlow.value = result
        }
    }

    fun resetConversation() = restartConversation("")

    fun sendMessage() {
        val input = chatUiFlow.value.chatMessage.trim()
        if (input.isBlank()) return
        setMessageInput("")
        sendMessage(input)
    }

    fun sendMessage(input: String) {
        val conversationData = chatUiFlow.value.conversation
        val conversationId = conversationData.id
        if (input.isBlank()) return
        val messagesBefore = messagesFlow.value
        val messages = messagesBefore.toMutableList()
        val currentDatetime = Instant.now()
        // Local echo at index 0, newest first. The id is "user_" plus epoch milliseconds, so two
        // sends in the same millisecond share an id.
        messages.add(
            0,
            MessageDomainEntity(
                characterId = "",
                content = input,
                conversationId = conversationId,
                createdAt = currentDatetime.toString(),
                id = "user_${currentDatetime.toEpochMilli()}",
                type = MessageDomainEntity.MessageType.User,
            )
        )
        // distinctBy keeps the first occurrence, so the new message at index 0 wins over an older
        // one with the same id.
        messagesState.update { messages.toList().distinctBy { message -> message.id } }
        messageReviewState.update { it.copy(isEnableEditMessage = false) }
        // Marks a reply as in progress until its final piece arrives (ChatPayloadHandler).
        chatUiState.update { it.copy(isStreaming = true) }
        viewModelScope.launch(dispatchers.io) {
            sendMessageBlock(input, conversationId, currentDatetime, conversationData, messagesBefore)
        }
    }

    /**
     * Creates a share link for the open conversation's archive: unlisted, with preview metadata.
     */
    fun shareChat() {
        val archive = shareChatFlow.value.data ?: return
        shareEvents.value = Resource.loading<Unit>()
        viewModelScope.launch(Dispatchers.IO) {
            val result = shareConversationUseCase(archive)
            if (result.isSuccess()) {
                shareChatState.value = Resource.success(
                    archive.copy(
                        metadata = result.data ?: archive.metadata,
                        visibility = ConversationArchiveDomainEntity.ArchiveVisibility.Unlisted
                    )
                )
            }
            logSendError(result, "ChatViewModel - shareChat(): ")
            shareEvents.value = result
        }
    }

    /**
     * A later conversation with the same id replaces the cached one.
     */
    fun cacheConversations(conversations: List<ConversationDomainEntity>) {
        conversations.forEach {
            conversationCaches[it.id] = it
        }
    }

    fun updateEnableConversationBackground(enable: Boolean) {
        val conversationId = chatUiFlow.value.conversation.id
        chatUiState.update { it.copy(conversation = it.conversation.copy(backgroundImageEnabled = enable)) }
        _enableConversationBackgroundFlow.value = Resource.init()
        // A chat with no conversation yet keeps the choice locally; it is written when created.
        if (conversationId.isBlank()) return
        viewModelScope.launch(dispatchers.io) {
            val result = updateConversationUseCase(conversationId, "backgroundImageEnabled", backgroundImageEnabled = enable)
            _enableConversationBackgroundFlow.value = result
            logSendError(result, "ChatViewModel - updateEnableConversationBackground(): ")
        }
    }

    fun updateConversationLastMessage(
        conversationId: String,
        lastMessage: String,
        createdAt: String
    ) {
        val currentConversation = conversationCaches[conversationId]
            ?: chatUiFlow.value.conversation.takeIf { it.id == conversationId }
            ?: return
        // Unknown ids and unchanged content are ignored.
        if (currentConversation.lastMessage.content == lastMessage) return
        // The new last message carries only content and createdAt; its other fields keep their
        // defaults.
        val updated = currentConversation.copy(
            lastMessage = MessageDomainEntity(
                content = lastMessage,
                createdAt = createdAt
            )
        )
        conversationCaches[conversationId] = updated
        conversationState.update { updated }
    }

    fun updateBlockChatCta(blocked: Boolean) {
        chatUiState.update {
            it.copy(
                blockChatCTAState = if (blocked) BlockChatCTAState.OUT_OF_MESSAGE else BlockChatCTAState.NONE
            )
        }
    }

    /**
     * Sending costs credits: a user who is not premium and has none left cannot send, and the
     * chat shows the out-of-message sheet.
     */
    fun isOutOfMessage(user: UserDomainEntity): Boolean {
        val outOfMessage = user.id.isNotBlank() && !user.isPremium && user.credit.balance <= 0
        if (outOfMessage || chatUiFlow.value.blockChatCTAState == BlockChatCTAState.OUT_OF_MESSAGE) {
            updateBlockChatCta(outOfMessage)
        }
        return outOfMessage
    }

    fun consumeOutOfMessage() = resetChatUiFlags()

    /**
     * Once the history pages have loaded, the local copies of messages they now hold are dropped.
     */
    fun onRefreshStateChanged(refresh: LoadState) {
        if (refresh is LoadState.NotLoading && chatUiFlow.value.conversation.id.isNotBlank()) {
            if (!chatUiFlow.value.isStreaming) messagesState.value = emptyList()
            chatUiState.update { it.copy(isLoadConversationSuccess = true) }
            restartConversationState.update { Resource.clean() }
        }
    }

    /** A chat message may be rated when it is the character's reply and no reply is streaming. */
    fun isReviewable(message: MessageDomainEntity): Boolean =
        message.type == MessageDomainEntity.MessageType.Character &&
            !chatUiFlow.value.isStreaming &&
            chatUiFlow.value.character.type != CharacterDomainEntity.CharacterType.Private &&
            message.messageId != "-1" && !message.id.startsWith("first_message")

    fun clearToastMessage() {
        toastMessageFlow.value = null
    }

    /**
     * Cancels a delete that is still waiting; the conversation was only hidden until now.
     */
    override fun onCleared() {
        pendingDeleteConversation?.let { conversation ->
            pendingDeleteJob?.cancel()
            // The grace period ends with the view model; the delete still goes out.
            CoroutineScope(dispatchers.io).launch { deleteConversationUseCase(conversation.id) }
        }
        super.onCleared()
    }

    companion object {
        private const val LAST_CLOSE_OUT_OF_MESSAGE_BANNER = "LAST_CLOSE_OUT_OF_MESSAGE_BANNER"
        private const val UNDO_DELETE_MILLIS = 3_000L
    }
}
