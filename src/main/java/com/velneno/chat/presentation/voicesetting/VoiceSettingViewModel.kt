/*
 * Holds the voice settings screen's state: a paged voice list driven by a debounced search query,
 * the selected-voice ui model, and the results of generating a voice sample and of saving a voice
 * to a conversation. Search text enters through onFilterVoiceChanged. generateVoice and
 * updateVoice run their use cases on the io dispatcher and publish the Resource to state flows the
 * screen collects. Both log errors to Datadog, client errors at debug level and the rest at info.
 */
package com.velneno.chat.presentation.voicesetting

import java.io.InputStream
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.velneno.character.presentation.createChar.logDebug
import com.velneno.character.presentation.createChar.logInfo
import com.velneno.chat.domain.usecase.UpdateConversationUseCase
import com.velneno.common.AppDispatchers
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.data.remote.util.StatusCodeCategory
import com.velneno.voice.domain.entity.VoiceDomainEntity
import com.velneno.voice.domain.usecase.GenerateVoiceUseCase
import com.velneno.voice.domain.usecase.ListVoicesUseCase
import com.datadog.android.log.Logger
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

@OptIn(ExperimentalCoroutinesApi::class)
@HiltViewModel
class VoiceSettingViewModel @Inject constructor(
    private val generateVoiceUseCase: GenerateVoiceUseCase,
    val listVoicesUseCase: ListVoicesUseCase,
    private val updateConversationUseCase: UpdateConversationUseCase,
    val dispatchers: AppDispatchers,
    val dataDogLogger: Logger,
) : ViewModel() {

    /**
     * Read once when the view model is created, so a later remote config fetch does not change it
     * for this instance.
     */
    val sampleText = Firebase.remoteConfig.getString("characterVoiceSampleText")

    /**
     * Starts from a model built with two empty strings; the list builder compares its
     * currentSelectedVoiceId with each row's id.
     */
    val mutableUiModel = MutableStateFlow(
        value = VoiceSettingUiModel("", "")
    )
    val uiModel: StateFlow<VoiceSettingUiModel> = mutableUiModel.asStateFlow()

    /**
     * Holds the initial Resource until the first generation returns; after that each result
     * replaces it, whether success or error.
     */
    val generateResult = MutableStateFlow<Resource<InputStream>>(value = Resource.initial())
    val generateResultFlow: StateFlow<Resource<InputStream>> = generateResult.asStateFlow()
    /** The generated voice samples, played by the screen. */
    val audioStreamFlow get() = generateResultFlow

    val updateResult = MutableStateFlow<Resource<Any>>(value = Resource.initial())
    val updateResultFlow: StateFlow<Resource<Any>> = updateResult.asStateFlow()

    val searchQuery = MutableStateFlow("")
    val searchQueryFlow: StateFlow<String> = searchQuery.asStateFlow()

    fun onFilterVoiceChanged(query: String) {
        searchQuery.value = query
    }

    /**
     * Whitespace-only text becomes null, so "" and "  " both mean no filter. Trimming makes "ab "
     * equal to "ab", so distinctUntilChanged passes it only once. After 300 ms with no new
     * distinct value, a Pager is built for the query. flatMapLatest then drops the previous
     * pager's flow, and cachedIn shares the loaded pages for as long as viewModelScope lives.
     */
    val paginatedVoice: Flow<PagingData<VoiceDomainEntity>> =
        searchQuery.map { it.trim().ifBlank { null } }
            .distinctUntilChanged()
            .debounce(300)
            .flatMapLatest { query ->
                Pager(
                    config = PagingConfig(pageSize = 20, initialLoadSize = 20, prefetchDistance = 10, maxSize = 48),
                    pagingSourceFactory = PagingSourceFactory(this, query),
                ).flow
            }
            .cachedIn(viewModelScope)

    /**
     * Kept so the next generateVoice call can cancel this request before it publishes a stale
     * result.
     */
    var generateJob: Job? = null
    /** The voice whose sample the last generation asked for; its result is saved under it. */
    var generatingVoiceId = ""
        private set

    /**
     * A sample of the voice speaking the text; only the latest request keeps running.
     */
    fun generateVoice(text: String, voiceId: String) {
        // Cancelling the earlier job stops it from overwriting the newer result, as long as
        // cancellation reaches it before it assigns one.
        generateJob?.cancel()
        generatingVoiceId = voiceId
        generateJob = viewModelScope.launch(dispatchers.io) {
            generateVoiceUseCase(text, voiceId).let { result ->
                generateResult.value = result
                if (result.isError()) {
                    result.exception.let { exception ->
                        val callerMessage = "VoiceSettingViewModel - generateVoice(): "
                        // The log line gets the request URL if there is one. For the error detail
                        // it uses the server response first, then the exception message, and
                        // otherwise the whole Resource.
                        val message = exception?.requestUrl
                        val error = exception?.response ?: exception?.message ?: result
                        // A null exception or category falls into else and is logged at info; only
                        // CLIENT_ERROR goes to debug.
                        when (exception?.category) {
                            StatusCodeCategory.CLIENT_ERROR -> logDebug(callerMessage, message, " \n", error, dataDogLogger)
                            else -> logInfo(callerMessage, message, " \n", error, dataDogLogger)
                        }
                    }
                }
            }
        }
    }

    fun updateVoice(conversationId: String, voiceId: String) {
        viewModelScope.launch(dispatchers.io) {
            updateConversationUseCase(conversationId, "voiceId", voiceId).let { result ->
                if (result.isError()) {
                    val exception = result.exception
                    val callerMessage = "VoiceSettingViewModel - updateVoice(): "
                    val message = exception?.requestUrl
                    val error = exception?.response ?: exception?.message ?: result
                    when (exception?.category) {
                        StatusCodeCategory.CLIENT_ERROR -> logDebug(callerMessage, message, " \n", error, dataDogLogger)
                        else -> logInfo(callerMessage, message, " \n", error, dataDogLogger)
                    }

                }
                // Set after any logging, for success and error alike, so observers see every
                // outcome once the use case returns.
                updateResult.value = result
            }
        }
    }
}
