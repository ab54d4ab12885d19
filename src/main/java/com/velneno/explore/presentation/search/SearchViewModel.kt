/*
 * Backs the explore search screen. It keeps the search field's value and derives three things from
 * it: whether results or history show, whether a query of three or more characters is active, and
 * the character and creator pagers, which are rebuilt from the debounced query. Trending
 * characters and creators load once, when the model is created, into Resource state flows. Taps
 * save a search-history entry on the IO dispatcher; if that succeeds while no query is active, the
 * current paging source is invalidated so it reloads. Follow toggles update the UI first and then
 * send the request, and request errors are only logged.
 */
package com.velneno.explore.presentation.search

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import com.velneno.character.presentation.createChar.logDebug
import com.velneno.character.presentation.createChar.logInfo
import com.velneno.account.domain.usecase.FollowUserUseCaseImpl
import com.velneno.account.domain.usecase.UnfollowUserUseCaseImpl
import com.velneno.common.AppDispatchers
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.data.remote.util.StatusCodeCategory
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.common.domain.entity.ListCharacterDomainEntity
import com.velneno.common.domain.entity.ListUsersDomainEntity
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.search_engine.domain.usecase.CreateSearchHistoryUseCase
import com.velneno.search_engine.domain.usecase.DeleteSearchHistoryUseCase
import com.velneno.search_engine.domain.usecase.ListSearchHistoryUseCase
import com.velneno.search_engine.domain.usecase.ListTrendingSearchResultUseCase
import com.velneno.search_engine.domain.usecase.SearchUseCase
import com.datadog.android.log.Logger
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Built through SearchViewModelFactory so that userMeId is passed in when the model is created,
 * while Hilt injects every other constructor dependency.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@HiltViewModel(assistedFactory = SearchViewModel.SearchViewModelFactory::class)
class SearchViewModel @AssistedInject constructor(
    @Assisted("userMeId") internal val userMeId: String,
    internal val listSearchHistoryUseCase: ListSearchHistoryUseCase,
    internal val listTrendingSearchResultUseCase: ListTrendingSearchResultUseCase,
    private val createSearchHistoryUseCase: CreateSearchHistoryUseCase,
    internal val deleteSearchHistoryUseCase: DeleteSearchHistoryUseCase,
    internal val searchUseCase: SearchUseCase,
    internal val followUserUseCase: FollowUserUseCaseImpl,
    internal val unfollowUserUseCase: UnfollowUserUseCaseImpl,
    internal val dispatchers: AppDispatchers,
    internal val logger: Logger
) : ViewModel() {

    @AssistedFactory
    interface SearchViewModelFactory {
        fun create(
            @Assisted("userMeId") userMeId: String
        ): SearchViewModel
    }

    /**
     * Holds the whole TextFieldValue, selection included, so a cursor move with unchanged text
     * still emits a new value here.
     */
    private val _searchQuery = MutableStateFlow(TextFieldValue())

    val searchQuery = _searchQuery.asStateFlow()

    /** The search field's text. */
    fun onSearchTextChange(value: TextFieldValue) {
        _searchQuery.value = value
    }

    /** True while the field holds more than whitespace, so results show instead of history. */
    val isSearching = IsSearchingFlow(searchQuery)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    // UiStates: trending characters and rising creators
    internal val characterResultState = MutableStateFlow<Resource<ListCharacterDomainEntity>>(Resource.initial())
    val trendingCharacters = characterResultState.asStateFlow()

    /**
     * Besides the initial trending fetch, toggleFollow rewrites this list in place. onFollowClick
     * also reads it to decide where a follow change is shown.
     */
    internal val creatorResultState = MutableStateFlow<Resource<ListUsersDomainEntity>>(Resource.initial())
    val trendingUsers = creatorResultState.asStateFlow()

    internal val exploreSearchUiState = MutableStateFlow(
        ExploreSearchUiModel(TabExploreSearch.CHARACTER)
    )
    val uiModel = exploreSearchUiState.asStateFlow()

    /** Shows the tab at [index] of TabExploreSearch.entries. */
    fun onTabSelected(index: Int) {
        // index must be within 0 until TabExploreSearch.entries.size, or the lookup throws. The
        // model is replaced with a fresh one rather than copied.
        exploreSearchUiState.update { ExploreSearchUiModel(TabExploreSearch.entries[index]) }
    }

    // optimistic follow states, and users changed on other screens, keyed by user id
    internal val followStatesState = MutableStateFlow<Map<String, UserDomainEntity>>(emptyMap())

    /**
     * Read by createSearchCharacterHistory when it invalidates, so it has to be assigned before a
     * history save succeeds while isLoading is false, since reading an unassigned lateinit throws.
     */
    internal lateinit var currentPaginatedCharPagingSource: PagingSource<String, CharacterDomainEntity>

    /**
     * Used the same way by refreshSearchCreators. The same assignment precondition holds.
     */
    internal lateinit var currentPaginatedCreatorPagingSource: PagingSource<String, UserDomainEntity>

    /**
     * True once the string from SearchQueryTrimFlow has at least three characters after 300 ms
     * without change. For example, "ab" gives false and "abc" gives true. It is shared
     * WhileSubscribed, so with no collector .value keeps its last value, which starts as false.
     */
    internal val isLoading = SearchQueryTrimFlow(searchQuery).debounce(300).map { it.isNotEmpty() && it.length > 2 }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    /**
     * Waits 300 ms after typing stops. distinctUntilChanged keeps cursor or selection moves with
     * the same text from rebuilding the Pager. flatMapLatest drops the previous query's pager; a
     * blank query pages the recent searches.
     */
    val characterPagingFlow = SearchQueryTrimFlow(searchQuery).debounce(300)
        .distinctUntilChanged().flatMapLatest { query ->
            flow { CharacterPagingForQuery(this@SearchViewModel)(this, query) }
        }.cachedIn(viewModelScope)

    /**
     * Emits again whenever the paging data or the follow overrides change. The overrides replace
     * the paged users with the same id, and the signed-in user is left out.
     */
    val userPagingFlow = combine(
        SearchQueryTrimFlowAlt(searchQuery).debounce(300)
            .distinctUntilChanged().flatMapLatest { query ->
                flow { UserPagingForQuery(this@SearchViewModel)(this, query) }
            }.cachedIn(viewModelScope),
        followStatesState
    ) { pagingData, followUpdates ->
        ApplyFollowUpdates(this)(pagingData, followUpdates)
    }

    companion object {}

    /**
     * Declared after the state flows because Kotlin runs initializers in order, so
     * characterResultState and creatorResultState exist before either fetch starts. The two
     * fetches run in separate coroutines and neither waits for the other.
     */
    init {
        viewModelScope.launch { SearchViewModelFetchTrendingSearchCharacter1(this@SearchViewModel)() }
        viewModelScope.launch { fetchTrendingCreator(this@SearchViewModel) }
    }

    /** A tapped character is saved as a recent search. */
    fun onCharacterClick(character: CharacterDomainEntity) = createSearchHistory(character)

    /** A tapped creator is saved as a recent search, and the creator history reloads. */
    fun onUserClick(user: UserDomainEntity) = createSearchHistory(user, true)

    /**
     * Like onUserClick, but the caller chooses the flag that goes on to createSearchHistory.
     */
    fun onCreatorClick(user: UserDomainEntity, isCharacterTabSelected: Boolean) =
        createSearchHistory(user, isCharacterTabSelected)

    /**
     * Follows or unfollows from either list. A creator shown among the trending ones is toggled in
     * that list; any other is toggled over the paged list.
     */
    fun onFollowClick(user: UserDomainEntity) =
        toggleFollow(user, creatorResultState.value.data?.users?.none { it.id == user.id } ?: true)

    /** Clears the recent character searches; the history list then reloads empty. */
    fun removeCharacterSearchHistory() {
        // Runs on dispatchers.io in viewModelScope, so the deletion is cancelled if the model is
        // cleared.
        viewModelScope.launch(dispatchers.io) { deleteSearchCharacterHistory(this@SearchViewModel) }
    }

    /** Clears the recent creator searches. */
    fun removeUserSearchHistory() {
        viewModelScope.launch(dispatchers.io) { deleteSearchCreatorHistory(this@SearchViewModel) }
    }

    /**
     * Fire-and-forget: the caller gets no result, and failures only reach the log.
     */
    fun createSearchHistory(
        characterEntity: CharacterDomainEntity
    ) {
        viewModelScope.launch {
            createSearchCharacterHistory(characterEntity)
        }
    }

    fun createSearchHistory(
        userDomainEntity: UserDomainEntity,
        isCharacterTabSelected: Boolean
    ) {
        viewModelScope.launch {
            createSearchHistory(this@SearchViewModel, userDomainEntity, isCharacterTabSelected)
        }
    }

    private suspend fun createSearchCharacterHistory(
        characterEntity: CharacterDomainEntity
    ) {
        withContext(dispatchers.io) {
            val response = createSearchHistoryUseCase.createForCharacter(characterEntity.id)
            // isLoading false means the query is shorter than three characters, so the pager is
            // showing its blank-query content and invalidating it makes it reload. With "abc"
            // typed, a successful save leaves the search results untouched.
            if (response.isSuccess() && !isLoading.value) {
                currentPaginatedCharPagingSource.invalidate()
            } else if (response.isError()) {
                val error = response.error
                val requestUrl = error?.requestUrl
                // Falls back from the error's response body to its message, and then to the whole
                // response object when there is no error detail.
                val message = error?.response ?: error?.message ?: response
                // A null error or category lands in the else branch and is logged at info level.
                // Only CLIENT_ERROR is logged at debug level.
                when (error?.category) {
                    StatusCodeCategory.CLIENT_ERROR -> logDebug(
                        "SearchViewModel - createSearchCharacterHistory(): ",
                        requestUrl,
                        " \n",
                        message,
                        logger
                    )
                    else -> logInfo(
                        "SearchViewModel - createSearchCharacterHistory(): ",
                        requestUrl, " \n",
                        message,
                        logger
                    )
                }
            }
        }
    }

    internal suspend fun refreshSearchCreators(
        userEntity: UserDomainEntity,
        saveHistory: Boolean
    ) {
        withContext(dispatchers.io) {
            // The creator is saved to history whatever saveHistory is. Only the invalidation below
            // depends on it.
            val response = createSearchHistoryUseCase.createForUser(userEntity.id)
            // This also needs saveHistory, so the call from toggleFollow, which passes false, never
            // reloads the creator source.
            if (response.isSuccess() && !isLoading.value && saveHistory) {
                currentPaginatedCreatorPagingSource.invalidate()
            } else if (response.isError()) {
                val error = response.error
                val requestUrl = error?.requestUrl
                val message = error?.response ?: error?.message ?: response
                // Same logging split as the character case: CLIENT_ERROR is logged at debug level
                // and everything else, null included, at info level.
                when (error?.category) {
                    StatusCodeCategory.CLIENT_ERROR -> logDebug(
                        "SearchViewModel - createSearchCreatorHistory(): ",
                        requestUrl,
                        " \n",
                        message,
                        logger
                    )
                    else -> logInfo(
                        "SearchViewModel - createSearchCreatorHistory(): ",
                        requestUrl, " \n",
                        message,
                        logger
                    )
                }
            }
        }
    }

    fun toggleFollow(
        user: UserDomainEntity,
        isCharacterSelected: Boolean
    ) {
        val userId = user.id
        // A blank id stops the method before any optimistic change, follow request or history
        // save.
        if (userId.isBlank()) return

        // Captured before the optimistic flip, so the request matches the original state. If
        // isFollowing was true, the UI shows false and unfollowUser runs.
        val isFollowed = user.isFollowing

        // optimistic UI update
        if (isCharacterSelected) {
            val optimisticUser = user.copy(isFollowing = !isFollowed)
            val updatedMap = followStatesState.value.toMutableMap()
            updatedMap[optimisticUser.id] = optimisticUser
            // Emitting a new map makes userPagingFlow's combine emit again with this user's
            // flipped state.
            followStatesState.update { updatedMap }
        } else {
            (creatorResultState.value.data)?.let { response ->
                val users = response.users
                val index = users.indexOfFirst { it.id == userId }
                // If the creator is missing from the trending list, nothing changes on screen, but
                // the follow request below is still sent.
                if (index != -1) {
                    val updatedUsers = users.toMutableList()
                    updatedUsers[index] = user.copy(isFollowing = !isFollowed)
                    creatorResultState.update {
                        // Wraps the edited list as a fresh success, so trendingUsers emits and
                        // onFollowClick sees the flipped state on the next tap.
                        Resource.success(response.copy(users = updatedUsers))
                    }
                }
            }
        }

        // The optimistic change made above stays in place whatever the request returns; the
        // helpers only log errors.
        if (isFollowed) {
            viewModelScope.launch(dispatchers.io) {
                unfollowUser(userId)
            }
        } else {
            viewModelScope.launch(dispatchers.io) {
                followUser(userId)
            }
        }

        // Launched independently of the follow coroutine, so the history save is not ordered after
        // the follow request. Passing false keeps the creator source from reloading.
        createSearchHistory(user, false)
    }

    /**
     * Called on dispatchers.io from toggleFollow. A successful response is not used further.
     */
    private suspend fun followUser(userId: String) {
        val response = followUserUseCase(userId)
        if (response.isError()) {
            val error = response.error
            val requestUrl = error?.requestUrl
            val message = error?.response ?: error?.message ?: response
            when (error?.category) {
                StatusCodeCategory.CLIENT_ERROR -> logDebug(
                    "SearchViewModel - createSearchHistory(): ",
                    requestUrl,
                    " \n",
                    message,
                    logger
                )

                else -> logInfo(
                    "SearchViewModel - createSearchHistory(): ",
                    requestUrl, " \n",
                    message,
                    logger
                )
            }
        }
    }

    /**
     * Mirrors followUser for the unfollow request, with the same error logging.
     */
    private suspend fun unfollowUser(userId: String) {
        val response = unfollowUserUseCase(userId)
        if (response.isError()) {
            val error = response.error
            val requestUrl = error?.requestUrl
            val message = error?.response ?: error?.message ?: response
            when (error?.category) {
                StatusCodeCategory.CLIENT_ERROR -> logDebug(
                    "SearchViewModel - createSearchHistory(): ",
                    requestUrl,
                    " \n",
                    message,
                    logger
                )

                else -> logInfo(
                    "SearchViewModel - createSearchHistory(): ",
                    requestUrl, " \n",
                    message,
                    logger
                )
            }
        }
    }
}
