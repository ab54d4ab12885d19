/*
 * Holds the state of a hashtag picker for character creation: the chosen hashtags keyed by id, the
 * text being typed, and a tag cap from remote config. Typing updates the UI state, which drives a
 * debounced search; picking or creating tags edits the map under the cap, while trending tags load
 * into their own resource flow. Failed search, create and trending calls all go through one
 * logging helper that separates client errors from the rest.
 */
package com.solratia.character.presentation.createChar.hashtag

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solratia.character.domain.usecase.CreateHashtagUseCase
import com.solratia.character.domain.usecase.ListTrendingHashtagsUseCase
import com.solratia.character.domain.usecase.SearchHashtagUseCase
import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.common.AppDispatchers
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.data.remote.util.StatusCodeCategory
import com.velneno.common.domain.entity.HashtagDomainEntity
import com.datadog.android.log.Logger
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.collections.immutable.toPersistentMap
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
@OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
class HashtagViewModel @Inject constructor(
    private val createHashtagUseCase: CreateHashtagUseCase,
    private val searchHashtagUseCase: SearchHashtagUseCase,
    private val listTrendingHashtagsUseCase: ListTrendingHashtagsUseCase,
    private val dispatchers: AppDispatchers,
    private val dataDogLogger: Logger,
) : ViewModel() {

    /**
     * Read once when the ViewModel is built, so a later remote config change does not alter the
     * cap for this instance.
     */
    val maxCreationTags = Firebase.remoteConfig.getLong("maxCharCreationTags")
    /**
     * Only the cap is set here; every other field keeps the UI model's defaults until setDataClick
     * or a user action updates it.
     */
    val mutableUiState = MutableStateFlow(HashtagUiModel(maxNumberHashtags = maxCreationTags.toInt()))
    val uiState: StateFlow<HashtagUiModel> = mutableUiState.asStateFlow()

    /**
     * Stays at the initial resource until getListTrendingHashtags runs, then holds whatever result
     * came back, error results included.
     */
    private val mutableTrendingResource = MutableStateFlow<Resource<List<HashtagDomainEntity>?>>(Resource.initial())
    val trendingResource: StateFlow<Resource<List<HashtagDomainEntity>?>> = mutableTrendingResource.asStateFlow()

    /** Search results for the trimmed hashtag text, debounced; empty when the search fails */
    val searchResults: Flow<List<HashtagDomainEntity>> = uiState
        .distinctUntilChangedBy { uiModel -> uiModel.createNewHashtag }
        .filterNotNull()
        .debounce(300L)
        .map { it.createNewHashtag.trim() }
        .distinctUntilChanged()
        .flatMapLatest { keyword ->
            val result = searchHashtagUseCase.searchByName(keyword, MAX_RESULTS)
            // flatMapLatest cancels a search still running when a newer keyword arrives, so only
            // the latest keyword's results are emitted. Because trimming comes before
            // distinctUntilChanged, typing "cat" then "cat " produces no second search. On error,
            // one empty list is emitted so earlier results are cleared.
            val flow: Flow<List<HashtagDomainEntity>> = if (result.isError()) {
                result.logFailure("HashtagViewModel - listSearchHashtags: ", dataDogLogger)
                flow { emit(emptyList()) }
            } else {
                // A successful result with null data counts as no matches.
                flow { emit(result.data ?: emptyList()) }
            }
            flow
        }

    /** Loads the character's hashtags into the screen, with [text] as the typed hashtag. */
    fun setDataClick(hashtags: Map<String, HashtagDomainEntity>, text: String) {
        // The changed flag is reset, so the loaded map becomes the baseline that later adds and
        // removals are measured against.
        mutableUiState.update {
            it.copy(hashtags = hashtags.toPersistentMap(), createNewHashtag = text, isChangedListHashtags = false)
        }
    }

    fun onValueChangeHashtagNew(text: String) {
        mutableUiState.update { it.copy(createNewHashtag = text) }
    }

    fun removeTagToCustomList(hashtag: HashtagDomainEntity) {
        mutableUiState.update {
            // Removal is by id; the changed flag is set even when that id was not in the map.
            it.copy(hashtags = it.hashtags.remove(hashtag.id), isChangedListHashtags = true)
        }
    }

    fun addHashtag(hashtag: HashtagDomainEntity) {
        mutableUiState.update {
            val map = it.hashtags.toMutableMap()
            // A hashtag whose id is already present, or any hashtag once the cap is reached, is
            // ignored and the state is returned unchanged. For example, with a cap of 3 and three
            // tags chosen, a fourth is dropped.
            if (!map.containsKey(hashtag.id) && map.size < it.maxNumberHashtags) {
                map[hashtag.id] = hashtag

                it.copy(
                    hashtags = map.toPersistentMap(),
                    isChangedListHashtags = true
                )
            } else {
                it
            }
        }
    }

    fun createHashtag(hashtagName: String) {
        viewModelScope.launch {
            withContext(dispatchers.io) {
                // A created tag goes through addHashtag, so it is subject to the same duplicate
                // and cap checks and may not be added. A success with null data adds nothing, and
                // a result that is neither success nor error is ignored.
                val result = createHashtagUseCase.create(hashtagName)
                when {
                    result.isSuccess() -> {
                        val hashtag: HashtagDomainEntity? = result.data
                        hashtag?.let { addHashtag(it) }
                    }

                    result.isError() -> {
                        result.logFailure("HashtagViewModel - createHashtag(): ", dataDogLogger)
                    }
                }
            }
        }
    }

    fun getListTrendingHashtags() {
        viewModelScope.launch {
            withContext(dispatchers.io) {
                val result = listTrendingHashtagsUseCase.listTrendingHashtags()
                // The result is stored before logging, so collectors see an error state even while
                // it is being logged.
                mutableTrendingResource.value = result
                if (result.isError()) {
                    result.logFailure("HashtagViewModel - getListHashtagsTrending(): ", dataDogLogger)
                }
            }
        }
    }

    companion object {
        /**
         * Upper bound passed to every name search.
         */
        private const val MAX_RESULTS = 10
    }
}

/** Logs a failed resource; client errors go to their own log call. */
private fun Resource<*>.logFailure(prefix: String, logger: Logger) {
    val error = exception
    val detail = error?.requestUrl
    // Prefer the error response, then the exception message, then the resource itself
    val payload: Any = error?.response ?: error?.message ?: this
    // A missing exception has no category, so it is logged at info level.
    if (error?.category == StatusCodeCategory.CLIENT_ERROR) {
        CreateCharUtils.logDebug(prefix, detail, " \n", payload, logger)
    } else {
        CreateCharUtils.logInfo(prefix, detail, " \n", payload, logger)
    }
}
