package com.velneno.chat.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingConfig
import androidx.paging.Pager
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import com.velneno.account.domain.usecase.GetUserPersonaUseCaseImpl
import com.velneno.chat.data.remote.ConversationPagingSource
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
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.common.domain.entity.ReviewDomainEntity
import com.velneno.common.domain.entity.UserPersonaDomainEntity
import com.velneno.community_bot.domain.usecase.GenerateRedditPostUseCase
import com.velneno.voice.domain.usecase.GenerateVoiceUseCase
import com.datadog.android.log.Logger
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.tencent.mmkv.MMKV
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.Instant
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Holds the chat screen's state. Each action updates local state at once, then launches the
 * matching use case without reading its return value.
 */
@HiltViewModel
class ChatViewModel @Inject constructor(
    private val getCharacterDetailUseCase: GetCharacterDetailUseCaseImpl,
    private val listConversationUseCase: ListConversationUseCase,
    private val getConversationDetailUseCase: GetConversationDetailUseCase,
    private val restartConversationUseCase: RestartConversationUseCase,
    private val deleteConversationUseCase: DeleteConversationUseCase,
    private val updateConversationUseCase: UpdateConversationUseCase,
    private val listMessagesByConversationIdUseCase: ListMessagesByConversationIdUseCase,
    private val sendMessageUseCase: SendMessageUseCase,
    private val generateVoiceUseCase: GenerateVoiceUseCase,
    private val reportCharacterUseCase: ReportUseCaseImpl,
    private val deleteCharacterUseCase: DeleteCharacterUseCaseImpl,
    private val listMessageImpersonateUseCase: ListMessageImpersonateUseCase,
    private val getReviewMessageUseCase: GetReviewMessageUseCase,
    private val createRatingMessageUseCase: CreateRatingMessageUseCase,
    private val updateRatingMessageUseCase: UpdateRatingMessageUseCase,
    private val updateMessageUseCase: UpdateMessageUseCase,
    private val generateRedditPostUseCase: GenerateRedditPostUseCase,
    private val getUserPersonaUseCase: GetUserPersonaUseCaseImpl,
    private val shareConversationUseCase: ShareConversationUseCase,
    private val dispatchers: AppDispatchers,
    private val dataDogLogger: Logger
) : ViewModel() {

    private val mmkv: MMKV = MMKV.defaultMMKV()
    private var conversationDeleted = false
    private val remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig
    /**
     * Remote config values are read once, when the view model is built, so later activations do
     * not reach this instance.
     */
    private val enableMultipleGreetingsConfig =
        remoteConfig.getBoolean("enableMultipleGreetingsForFree")
    private val outOfFreeCoinBannerLimit =
        remoteConfig.getString("outOfFreeCoinBanner").toIntOrNull() ?: -1
    private val editableMessageMaxLength =
        remoteConfig.getLong("defaultEditableMessageMaxLength")

    /**
     * MMKV returns false for a key that has never been written.
     */
    private var showedChatToolTips = mmkv.decodeBool("SHOWED_CHAT_TOOL_TIPS")
    private val _uiFlow = MutableStateFlow(ChatUiModel())
    val uiFlow = _uiFlow.asStateFlow()
    private val _messageReviewFlow = MutableStateFlow(MessageReviewUiModel())
    val messageReviewFlow = _messageReviewFlow.asStateFlow()
    /**
     * Holds only the most recent saved edit, so the paged list overlays one edited message at a
     * time.
     */
    private val _editMessageFlow = MutableStateFlow(MessageDomainEntity())
    // The banner shows again once a day has passed since it was last closed
    private val _outOfMessageBannerFlow = MutableStateFlow(
        Calendar.getInstance().timeInMillis - mmkv.decodeLong(LAST_CLOSE_OUT_OF_MESSAGE_BANNER) >= 86_400_000
    )
    val outOfMessageBannerFlow = _outOfMessageBannerFlow.asStateFlow()

    /**
     * Rendezvous channels. Each event goes to a single collector.
     */
    private val mutableEventFlow = Channel<ChatFlows>()
    val events = mutableEventFlow.receiveAsFlow()
    private val mutableConversationEvent = Channel<ConversationFlow>()
    val conversationEvents: Flow<ConversationFlow> = mutableConversationEvent.receiveAsFlow()

    private var characterId: String = ""
    private val _messagesFlow = MutableStateFlow<List<MessageDomainEntity>>(emptyList())
    val messagesFlow = _messagesFlow.asStateFlow()
    private val _impersonateMessagesFlow = MutableStateFlow<List<MessageDomainEntity>>(emptyList())
    val impersonateMessagesFlow = _impersonateMessagesFlow.asStateFlow()
    private var indexMessageStart = -1
    /**
     * Set by resetChatState and cleared when suggestions are first shown, so impersonate
     * suggestions load once per selected chat.
     */
    private var isImpersonate = false

    // Pages of the current conversation's messages with the latest local edit applied
    @OptIn(ExperimentalCoroutinesApi::class)
    val paginatedMessage: Flow<PagingData<MessageDomainEntity>> = combine(
        uiFlow.distinctUntilChangedBy { it.conversation.id }
            .flatMapLatest { listMessagesByConversationIdUseCase(it.conversation.id) }
            .cachedIn(viewModelScope),
        _editMessageFlow
    ) { pagingData, editedMessage ->
        pagingData.map { message ->
            if (message.id == editedMessage.id) message.copy(content = editedMessage.content) else message
        }
    }

    /**
     * Only one updated conversation is overlaid on the paged list at a time. It is matched by id.
     */
    private val conversationFlow = MutableStateFlow(ConversationDomainEntity())
    /**
     * Filled by cacheConversations. updateConversationLastMessage ignores ids that are not here.
     */
    private val conversationCaches = HashMap<String, ConversationDomainEntity>()
    /**
     * Pages hold 20 items, and the next load starts 10 items before the end. cachedIn sits before
     * combine, so a change in conversationFlow does not reload the pager.
     */
    val paginationDataFlow = combine(
        Pager(
            PagingConfig(
                pageSize = 20,
                prefetchDistance = 10,
                enablePlaceholders = false,
                initialLoadSize = 20
            )
        ) {
            // The pager builds a new source on each invalidation, and this keeps the newest one.
            ConversationPagingSource(listConversationUseCase, this).also {
                conversationPagingSource = it
            }
        }.flow.cachedIn(viewModelScope),
        conversationFlow
    ) { pagingData, updatedConversation ->
        pagingData.map { if (it.id == updatedConversation.id) updatedConversation else it }
    }

    /**
     * Declared after the pager but assigned only from its factory. The factory runs on collection,
     * after construction, so this null initializer never overwrites it.
     */
    private var conversationPagingSource: ConversationPagingSource? = null

    private val _restartConversationFlow = MutableStateFlow(Resource.init<ConversationDomainEntity>())
    val restartConversationFlow = _restartConversationFlow.asStateFlow()

    private val _deleteConversationFlow = MutableStateFlow(Resource.init<Any>())
    val deleteConversationFlow = _deleteConversationFlow.asStateFlow()

    private val _reportFlow = MutableStateFlow(Resource.init<Any>())
    val reportFlow = _reportFlow.asStateFlow()

    /**
     * Strips brackets and quotes, then splits on commas, so ["Spam","Abuse"] becomes Spam and
     * Abuse. A reason containing a comma is split in two, spaces after commas are kept, and an
     * empty string yields one empty entry.
     */
    private val initReportReasons = remoteConfig.getString("reportReasons")
        .replace(Regex("[\\[\\]\"]"), "").split(",")

    private val _reportReasonsFlow = MutableStateFlow(
        initReportReasons.map {
            ReportCharacterUiItemModel(it, false)
        }
    )
    val reportReasonsFlow = _reportReasonsFlow.asStateFlow()

    private val _redditPostFlow = MutableStateFlow(Resource.init<Boolean>())
    val redditPostFlow = _redditPostFlow.asStateFlow()

    private val _enableConversationBackgroundFlow = MutableStateFlow(Resource.init<Boolean>())
    val enableConversationBackgroundFlow = _enableConversationBackgroundFlow.asStateFlow()

    private val mutableResetEvents = Channel<Resource<Any>>()
    val resetEvents = mutableResetEvents.receiveAsFlow()

    private val _voiceStateFlow = MutableStateFlow(Resource.init<VoiceData>())
    val voiceStateFlow = _voiceStateFlow.asStateFlow()

    private val _shareChatFlow = MutableStateFlow(Resource.init<String>())
    val shareChatFlow = _shareChatFlow.asStateFlow()

    private val mutableShareEvents = Channel<ShareEvents>()
    val shareEvents = mutableShareEvents.receiveAsFlow()

    fun getCharacterDetail(characterId: String) {
        viewModelScope.launch(dispatchers.io) {
            getCharacterDetailUseCase(characterId)
        }
    }

    /**
     * The UI takes the persona at once. The remote update runs only when both ids are non-blank.
     */
    fun updatePersona(conversationId: String, persona: UserPersonaDomainEntity) {
        val userId = persona.userId
        _uiFlow.update {
            it.copy(persona = persona)
        }
        if (userId.isNotBlank() && conversationId.isNotBlank()) {
            viewModelScope.launch {
                updateConversationUseCase(conversationId, userId)
            }
        }
    }

    fun onImpersonateStateChanged(isShown: Boolean) {
        _uiFlow.update {
            it.copy(isShowSuggestMessage = isShown)
        }
        // Requires a selected character; the !! throws otherwise. The old list is cleared before
        // the fetch so stale suggestions are not shown.
        if (isShown && isImpersonate) {
            val character = uiFlow.value.character!!.id
            val conversationId = uiFlow.value.conversation.id
            isImpersonate = false
            _impersonateMessagesFlow.value = emptyList()
            viewModelScope.launch {
                listMessageImpersonateUseCase(conversationId, character)
            }
        }
    }

    fun dismissOutOfMessageBanner() {
        // Stores the close time read by the one-day check at construction.
        mmkv.encode(LAST_CLOSE_OUT_OF_MESSAGE_BANNER, Calendar.getInstance().timeInMillis)
        _outOfMessageBannerFlow.value = false
    }

    fun deleteCharacter(characterId: String) {
        viewModelScope.launch(dispatchers.io) {
            deleteCharacterUseCase(characterId)
        }
    }

    fun deleteCurrentConversation() {
        val conversationId = _uiFlow.value.conversation.id
        // With no conversation loaded there is nothing to delete and the flag stays false.
        if (conversationId.isBlank()) return
        deleteConversation(conversationId)
        conversationDeleted = true
    }

    fun deleteConversation(conversationId: String) {
        // Clears the previous result before the new request starts.
        _deleteConversationFlow.value = Resource.init()
        viewModelScope.launch(dispatchers.io) {
            deleteConversationUseCase(conversationId)
        }
    }

    fun generateRedditPost(charId: String, referralCode: String) {
        viewModelScope.launch {
            generateRedditPostUseCase(charId, referralCode)
        }
    }

    private var voiceGenerationJob: Job? = null
    fun generateVoice(text: String) {
        val voiceUrl = _uiFlow.value.conversation.voiceUrl
        // Voice needs the conversation's voice URL; without it nothing happens.
        if (voiceUrl.isBlank()) return
        // Only the latest text's generation keeps running.
        voiceGenerationJob?.cancel()
        _voiceStateFlow.value = Resource.init()
        voiceGenerationJob = viewModelScope.launch(dispatchers.io) {
            generateVoiceUseCase(text, voiceUrl)
        }
    }

    fun getReviewMessage(messageId: String) {
        val conversationId = _uiFlow.value.conversation.id
        if (conversationId.isBlank()) return
        _messageReviewFlow.update {
            // Rating 0 with a blank review id stands in while the real review loads. A blank id
            // makes submitMessageReview create a review instead of updating one.
            it.copy(reviewMessage = ReviewDomainEntity(rating = 0))
        }
        viewModelScope.launch {
            getReviewMessageUseCase(conversationId, messageId)
        }
    }

    fun getUserPersona(userId: String) {
        if (userId.isBlank()) return
        viewModelScope.launch {
            getUserPersonaUseCase(userId)
        }
    }

    fun setMessageInput(message: String) {
        _uiFlow.value = _uiFlow.value.copy(
            chatMessage = message
        )
    }

    fun submitMessageReview(rating: Int, messageId: String) {
        // A blank review id means no review exists yet, so a new one is created. Otherwise the
        // existing one is updated.
        if (messageReviewFlow.value.reviewMessage.id.isBlank()) {
            viewModelScope.launch {
                createRatingMessageUseCase(messageId, rating)
            }
        } else {
            val reviewId = messageReviewFlow.value.reviewMessage.id
            viewModelScope.launch(dispatchers.io) {
                updateRatingMessageUseCase(reviewId, rating)
            }
        }
        // The rating shows immediately, without waiting for the request.
        _messageReviewFlow.update {
            it.copy(reviewMessage = it.reviewMessage.copy(rating = rating))
        }
    }

    fun onSaveMessageEdit() {
        val input = _messageReviewFlow.value.changeMessage.text.trim().toString()
        val messageId = _messageReviewFlow.value.messageId
        // Blank input or no message id leaves everything unchanged.
        if (input.isBlank() || messageId.isBlank()) return
        // Both the paged overlay and the local list change before the server call, so the edit
        // shows right away.
        _editMessageFlow.value = MessageDomainEntity(content = input, id = messageId)
        _messagesFlow.update {
            it.map { item ->
                if (item.id != messageId) {
                    item
                } else {
                    item.copy(content = input)
                }
            }
        }
        _messageReviewFlow.update {
            it.copy(isEnableEditMessage = false)
        }
        viewModelScope.launch {
            updateMessageUseCase(messageId, input)
        }
    }

    fun onSelectCharacter(
        character: CharacterDomainEntity,
        localizedReplacementForUser: String
    ) {
        // The reset runs first so nothing from the previous chat carries over into the new
        // character's state.
        resetChatState()
        characterId = character.id
        _uiFlow.value = ChatUiModel(character = character)
        viewModelScope.launch {
            getConversationDetailUseCase(
                character.conversationId,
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
     * - Launches a coroutine on IO to fetch the conversation archive detail.
     *
     */
    fun onSelectConversation(selectedConversation: ConversationDomainEntity) {
        resetChatState()

        _uiFlow.update {
            ChatUiModel(
                conversation = selectedConversation,
                character = selectedConversation.characters.firstOrNull()
            )
        }

        // Skipped when the conversation has no user id.
        getUserPersona(selectedConversation.userId)

        viewModelScope.launch(Dispatchers.IO) {
            getConversationDetailUseCase(selectedConversation.archiveId)
        }
    }

    fun resetChatUiFlags() {
        _uiFlow.update {
            it.copy(
                conversationError = null
            )
        }
    }

    fun reportCharacter() {
        viewModelScope.launch(dispatchers.io) {
            reportCharacterUseCase(uiFlow.value.character?.id.orEmpty(), uiFlow.value.reportMessage)
        }
    }

    fun resetChatState() {
        _uiFlow.value = ChatUiModel()
        _messageReviewFlow.value = MessageReviewUiModel()
        _restartConversationFlow.update { Resource.init() }
        // trySend succeeds only if a collector is waiting at that moment; otherwise this reset
        // event is dropped.
        mutableResetEvents.trySend(Resource.init())
        _enableConversationBackgroundFlow.update { Resource.init() }
        _deleteConversationFlow.update { Resource.init() }
        _messagesFlow.update { emptyList() }
        _redditPostFlow.update { Resource.init() }
        _voiceStateFlow.update { Resource.init() }
        _shareChatFlow.update { Resource.init() }
        resetReportReasons()
        // Arms the one-time impersonate suggestion load for the next chat.
        isImpersonate = true
        voiceGenerationJob?.cancel()
        voiceGenerationJob = null
    }

    fun resetReportReasons() {
        _reportFlow.update {
            Resource.init()
        }
        _reportReasonsFlow.update {
            initReportReasons.map {
                ReportCharacterUiItemModel(it, false)
            }
        }
        // Skips the UI update when the message is already blank.
        if (_uiFlow.value.reportMessage.isNotBlank()) {
            _uiFlow.update {
                it.copy(reportMessage = "")
            }
        }
    }

    fun restartConversation(localizedReplacementForUser: String) {
        val conversationId = _uiFlow.value.conversation.id
        if (conversationId.isBlank()) return
        _restartConversationFlow.value = Resource.init()
        voiceGenerationJob?.cancel()
        // Clearing archiveId and the load flag returns the screen to its loading state until the
        // restarted conversation arrives.
        _uiFlow.update {
            it.copy(
                conversation = it.conversation.copy(archiveId = ""),
                isStreaming = false,
                isLoadConversationSuccess = false
            )
        }
        viewModelScope.launch(dispatchers.io) {
            restartConversationUseCase(conversationId, localizedReplacementForUser)
        }
    }

    fun sendMessage(input: String) {
        val conversationData = uiFlow.value.conversation
        val conversationId = conversationData.id
        // The conversation id is not checked, so a message can be echoed while no conversation is
        // loaded.
        if (input.isBlank()) return
        val messages = messagesFlow.value.toMutableList()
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
                audioUrl = "",
            )
        )
        // distinctBy keeps the first occurrence, so the new message at index 0 wins over an older
        // one with the same id.
        _messagesFlow.update { messages.toList().distinctBy { message -> message.id } }
        _messageReviewFlow.update { it.copy(isEnableEditMessage = false) }
        // Marks a reply as in progress until streaming state is cleared elsewhere.
        _uiFlow.update { it.copy(isStreaming = true) }
        viewModelScope.launch(dispatchers.io) {
            sendMessageUseCase(conversationId, input)
        }
    }

    fun shareChat() {
        viewModelScope.launch(Dispatchers.IO) {
            shareConversationUseCase(uiFlow.value.conversation.id)
        }
    }

    /**
     * A later conversation with the same id replaces the cached one.
     */
    fun cacheConversations(conversations: ArrayList<ConversationDomainEntity>) {
        conversations.forEach {
            conversationCaches[it.id] = it
        }
    }

    fun updateEnableConversationBackground(enable: Boolean) {
        _enableConversationBackgroundFlow.value = Resource.init()
        viewModelScope.launch(dispatchers.io) {
            updateConversationUseCase(uiFlow.value.conversation.id, enable)
        }
    }

    fun updateConversationLastMessage(
        conversationId: String,
        lastMessage: String,
        createdAt: String
    ) {
        val currentConversation = conversationCaches[conversationId] ?: return
        // Unknown ids and unchanged content are ignored.
        if (currentConversation.lastMessage.content == lastMessage) return
        // The new last message carries only content and createdAt; its other fields keep their
        // defaults.
        conversationFlow.update {
            currentConversation.copy(
                lastMessage = MessageDomainEntity(
                    content = lastMessage,
                    createdAt = createdAt
                )
            )
        }
    }

    fun updateBlockChatCta(blocked: Boolean) {
        _uiFlow.update {
            it.copy(
                blockChatCTAState = if (blocked) BlockChatCTAState.OUT_OF_MESSAGE else BlockChatCTAState.NONE
            )
        }
    }

    companion object {
        private const val LAST_CLOSE_OUT_OF_MESSAGE_BANNER = "LAST_CLOSE_OUT_OF_MESSAGE_BANNER"
    }
}
