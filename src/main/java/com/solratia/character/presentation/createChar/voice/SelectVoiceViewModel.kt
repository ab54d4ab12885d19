/*
 * Holds the select-voice screen state: a paged voice list filtered by a search query, and one
 * voice-sample generation whose Resource result is published as a StateFlow. Queries are trimmed,
 * blank ones become null, repeats are dropped, and a 300 ms debounce runs before flatMapLatest
 * swaps in a new Pager. That Pager's flow is cached in viewModelScope, so collectors share the
 * loaded pages. generateVoice runs at most one request at a time on the IO dispatcher; reset
 * returns both states to their start.
 */
package com.solratia.character.presentation.createChar.voice

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.common.AppDispatchers
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.data.remote.util.StatusCodeCategory
import com.velneno.voice.data.remote.VoicePagingSource
import com.velneno.voice.domain.entity.VoiceDomainEntity
import com.velneno.voice.domain.usecase.GenerateVoiceUseCase
import com.velneno.voice.domain.usecase.ListVoicesUseCase
import com.datadog.android.log.Logger
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.InputStream
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SelectVoiceViewModel @Inject constructor(
    private val generateVoiceUseCase: GenerateVoiceUseCase,
    private val listVoicesUseCase: ListVoicesUseCase,
    private val dispatchers: AppDispatchers,
    private val dataDogLogger: Logger
) : ViewModel() {

    private companion object {
        /**
         * Used as the Pager's prefetchDistance: the next page of 20 is requested once the list is
         * within 10 items of the loaded end.
         */
        const val NEXT_PAGE_THRESHOLD = 10
    }

    /**
     * Kept so that generateVoice can ignore calls while a request is still running.
     */
    private var generateJob: Job? = null
    /** The voice whose sample the last generation asked for; its result is saved under it. */
    var generatingVoiceId = ""
        private set
    /**
     * Read once when the view model is built; every generation sends this same text, whichever
     * voice is chosen.
     */
    private val sampleText = Firebase.remoteConfig.getString("characterVoiceSampleText")

    // State of the last voice generation request
    private val _resourceState = MutableStateFlow(Resource.idle<InputStream>())
    val resourceStateFlow = _resourceState.asStateFlow()

    // Paging search query state
    private val _searchQuery = MutableStateFlow("")
    /**
     * Queries read from here are the raw text; paging trims them first, so "cat " after "cat"
     * starts no new Pager, and "" and "   " both mean no filter.
     */
    val searchQueryFlow = _searchQuery.asStateFlow()

    // Paging 3: single chain so debounce applies - query change does not create Pager until 300ms after last keystroke
    @OptIn(ExperimentalCoroutinesApi::class)
    val pagedVoices: Flow<PagingData<VoiceDomainEntity>> =
        _searchQuery
            .map { it.trim().ifBlank { null } }
            .distinctUntilChanged()
            .debounce(300)
            .flatMapLatest { query ->
                Pager(
                    config = PagingConfig(
                        pageSize = 20,
                        prefetchDistance = NEXT_PAGE_THRESHOLD,
                        initialLoadSize = 20,
                        maxSize = 48
                    ),
                    pagingSourceFactory = { VoicePagingSource(listVoicesUseCase, dataDogLogger, query) }
                ).flow
            }
            .cachedIn(viewModelScope)

    fun generateVoice(voiceId: String) {
        // A tap on a second voice while a request runs is dropped, so generatingVoiceId still
        // names the first voice.
        if (generateJob?.isActive == true) return

        val voiceText = sampleText
        // Set before the launch so the id already matches the request when its result reaches
        // resourceStateFlow.
        generatingVoiceId = voiceId

        generateJob = viewModelScope.launch(dispatchers.io) {
            val result = generateVoiceUseCase.invoke(text = voiceText, voiceId = voiceId)
            // Published for success and error alike; the branch below only adds logging.
            _resourceState.value = result
            if (result.isError()) {
                val errorBody = result.exception
                val logMessage = errorBody?.requestUrl
                // Falls back from the response body to the exception message, then to the whole
                // result when no exception is attached.
                val logDetails = errorBody?.response ?: errorBody?.message ?: result
                // Client errors are logged at debug level; any other category, or a missing
                // exception, is logged at info level.
                if (errorBody?.category == StatusCodeCategory.CLIENT_ERROR) {
                    CreateCharUtils.logDebug(
                        "SelectVoiceViewModel - generateVoice(): ",
                        logMessage,
                        " \n",
                        logDetails,
                        dataDogLogger,
                    )
                } else {
                    CreateCharUtils.logInfo(
                        "SelectVoiceViewModel - generateVoice(): ",
                        logMessage,
                        " \n",
                        logDetails,
                        dataDogLogger,
                    )
                }
            }
        }
    }

    fun onFilterVoiceChanged(query: String) {
        // Called on each keystroke; pagedVoices rebuilds only after 300 ms without a further
        // change.
        _searchQuery.value = query
    }

    /**
     * Clearing the query brings back the unfiltered list once the debounce passes, and generation
     * state returns to idle.
     */
    fun reset() {
        _resourceState.update { Resource.idle() }
        _searchQuery.value = ""
    }
}
