/*
 * Backs the shared-chat screen for one conversation archive by exposing paged messages, the
 * conversation detail and generated voice audio. The assisted factory supplies the archive id when
 * the ViewModel is created. That id drives the message query and also the detail fetch that init
 * starts once. Detail and voice results are published as Resource values in state flows. Failed
 * calls are logged through CreateCharUtils.logDebug for client errors and through logInfo for any
 * other category.
 */
package com.velneno.chat.presentation.sharedChat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.chat.domain.entity.ConversationDomainEntity
import com.velneno.chat.domain.entity.MessageDomainEntity
import com.velneno.chat.domain.usecase.GetConversationDetailUseCase
import com.velneno.chat.domain.usecase.ListMessagesByConversationIdUseCase
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.data.remote.util.StatusCodeCategory
import com.velneno.voice.domain.usecase.GenerateVoiceUseCase
import com.datadog.android.log.Logger
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel(assistedFactory = SharedChatViewModel.SharedChatViewModelFactory::class)
class SharedChatViewModel @AssistedInject constructor(
    @Assisted private val conversationArchiveId: String,
    private val getConversationDetailUseCase: GetConversationDetailUseCase,
    listMessagesByConversationIdUseCase: ListMessagesByConversationIdUseCase,
    private val generateVoiceUseCase: GenerateVoiceUseCase,
    private val dataDogLogger: Logger,
) : ViewModel() {
    /**
     * Hilt calls create with the archive id; the parameter is named conversationId but fills
     * conversationArchiveId.
     */
    @AssistedFactory
    interface SharedChatViewModelFactory {
        fun create(conversationId: String): SharedChatViewModel
    }

    /**
     * Holds the coroutine from the latest generateVoice call; each call overwrites this reference.
     */
    var job: Job? = null

    // A blank id yields a single empty page instead of querying messages.
    val paginatedMessage: Flow<PagingData<MessageDomainEntity>> =
        if (conversationArchiveId.isBlank()) {
            flow<PagingData<MessageDomainEntity>> { emit(PagingData.empty()) }
        } else {
            // Either flow is cached in viewModelScope, so collecting it again after recomposition
            // or a configuration change reuses the loaded pages instead of restarting paging.
            listMessagesByConversationIdUseCase.invoke(conversationArchiveId)
        }.cachedIn(viewModelScope)

    private val _conversationDetailState =
        MutableStateFlow<Resource<ConversationDomainEntity>>(Resource.initial())
    val conversationDetail = _conversationDetailState.asStateFlow()

    /**
     * This flow is public and mutable; voiceStateFlow is the read-only view of the same state.
     */
    val voiceState = MutableStateFlow<Resource<InputStream>>(Resource.initial())
    val voiceStateFlow = voiceState.asStateFlow()

    init {
        // Runs once per instance on the IO dispatcher, and unlike the message flow it runs even
        // when the id is blank.
        viewModelScope.launch(Dispatchers.IO) {
            val result = getConversationDetailUseCase.invoke(conversationArchiveId)
            val exception = result.exception
            if (result.isError()) {
                val url = exception?.requestUrl
                // Uses the server response first, then the exception message, and finally the
                // whole result when no exception is attached.
                val logBody = exception?.response ?: exception?.message ?: result
                // A null exception gives a null category, which takes the else branch.
                when (exception?.category) {
                    StatusCodeCategory.CLIENT_ERROR ->
                        CreateCharUtils.logDebug(
                            "SharedChatViewModel - getConversationDetail(): ",
                            url,
                            " \n",
                            logBody,
                            logger = dataDogLogger,
                        )

                    else ->
                        CreateCharUtils.logInfo(
                            "SharedChatViewModel - getConversationDetail(): ",
                            url,
                            " \n",
                            logBody,
                            logger = dataDogLogger,
                        )
                }
            }
            // The state is published on success and on error alike. It carries only the nested
            // conversation, so data is null when the detail result has none.
            _conversationDetailState.update {
                Resource(
                    result.status,
                    result.data?.conversation,
                    exception,
                )
            }
        }
    }

    fun generateVoice(
        voiceId: String,
        text: String,
    ) {
        job =
            viewModelScope.launch {
                val result = generateVoiceUseCase.invoke(voiceId, text)
                // Published before logging, for success and error alike; with overlapping calls,
                // whichever call finishes last sets the final value.
                voiceState.value = result
                if (result.isError()) {
                    val exception = result.exception
                    val url = exception?.requestUrl
                    // Unlike the detail fetch, this has no fallback to the result, so logBody can
                    // be null.
                    val logBody = exception?.response ?: exception?.message
                    when (exception?.category) {
                        StatusCodeCategory.CLIENT_ERROR ->
                            CreateCharUtils.logDebug(
                                "SharedChatViewModel - generateVoice(): ",
                                url,
                                " \n",
                                logBody,
                                logger = dataDogLogger,
                            )

                        else ->
                            CreateCharUtils.logInfo(
                                "SharedChatViewModel - generateVoice(): ",
                                url,
                                " \n",
                                logBody,
                                logger = dataDogLogger,
                            )
                    }
                }
            }
    }
}
