package com.velneno.explore.presentation.search

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import androidx.paging.map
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
import com.velneno.search_engine.domain.entity.PagedSearchDomainEntity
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
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@OptIn(ExperimentalCoroutinesApi::class)
@HiltViewModel(assistedFactory = SearchViewModel.SearchViewModelFactory::class)
class SearchViewModel @AssistedInject constructor(
    @Assisted("userMeId") private val userMeId: String,
    private val listSearchHistoryUseCase: ListSearchHistoryUseCase,
    private val listTrendingSearchResultUseCase: ListTrendingSearchResultUseCase,
    private val createSearchHistoryUseCase: CreateSearchHistoryUseCase,
    private val deleteSearchHistoryUseCase: DeleteSearchHistoryUseCase,
    private val searchUseCase: SearchUseCase,
    private val followUserUseCase: FollowUserUseCaseImpl,
    private val unfollowUserUseCase: UnfollowUserUseCaseImpl,
    private val dispatchers: AppDispatchers,
    private val dataDogLogger: Logger
) : ViewModel() {

    /**
     * Hilt supplies every dependency except userMeId, which the caller passes when creating the
     * view model.
     */
    @AssistedFactory
    interface SearchViewModelFactory {
        fun create(
            @Assisted("userMeId") userMeId: String
        ): SearchViewModel
    }

    /**
     * Starts with empty text, so the paged lists first show search history.
     */
    private val _searchQuery = MutableStateFlow(TextFieldValue())

    val searchQuery = _searchQuery.asStateFlow()

    // UiStates
    private val _characterResult = MutableStateFlow<Resource<ListCharacterDomainEntity>>(Resource.initial())
    private val characterResult = _characterResult.asStateFlow()

    private val _creatorResult = MutableStateFlow<Resource<ListUsersDomainEntity>>(Resource.initial())
    private val creatorResult = _creatorResult.asStateFlow()

    private val _exploreSearchUiState = MutableStateFlow(
        ExploreSearchUiModel(TabExploreSearch.CHARACTER)
    )
    val exploreSearchUiStateFlow = _exploreSearchUiState.asStateFlow()

    // optimistic follow states, keyed by user id
    private val _followStates = MutableStateFlow<Map<String, UserDomainEntity>>(emptyMap())

    /**
     * Assigned only inside the Pager factory. Reading it before the first load throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var currentPaginatedCharPagingSource: PagingSource<Int, PagedSearchDomainEntity>

    private lateinit var currentPaginatedCreatorPagingSource: PagingSource<Int, PagedSearchDomainEntity>

    /**
     * True only for text of 3 or more characters after the debounce: "ab" gives false, "abc" gives
     * true. It stays false until something collects it.
     */
    private val isLoading = searchQuery.filterNotNull().debounce(300).map { it.text.isNotEmpty() && it.text.length > 2 }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    /**
     * Waits 300 ms after typing stops. distinctUntilChanged keeps cursor or selection moves with
     * the same text from rebuilding the Pager. flatMapLatest drops the previous query's pager.
     */
    private val characterPagingData = searchQuery.filterNotNull().debounce(300).map {
        if (it.text.isNotEmpty()) it.text else ""
    }.distinctUntilChanged().flatMapLatest { query ->
        Pager(
            PagingConfig(
                pageSize = 10,
                enablePlaceholders = true,
                initialLoadSize = 10,
                jumpThreshold = 15
            )
        ) {
            // An empty query lists search history, and any other text, whitespace included, runs a
            // search. Paging calls this factory again on every invalidate(), so the field always
            // holds the newest source.
            when (query.isEmpty()) {
                true -> listSearchHistoryUseCase(type = "character")
                false -> searchUseCase(query, type = "character")
            }.apply { currentPaginatedCharPagingSource = this }
        }.flow
    }.cachedIn(viewModelScope)

    private fun PagingData<PagedSearchDomainEntity>.mapUserResults(): PagingData<UserDomainEntity> =
        map {
            // first() throws NoSuchElementException if hits is empty.
            val hit = it.hits.first()
            val user = hit.user
            if (user == null) {
                dataDogLogger.e(
                    "SearchViewModel - creatorsWithFollowState(): User domain entity is null.\n$hit"
                )
                // Returns a placeholder instead of dropping the item, so the paged list keeps its
                // size.
                return@map UserDomainEntity.EMPTY
            }
            // A null isCreator counts as a non-creator. Creators show their created count, others
            // their chatted count.
            val isCreator = user.isCreator ?: false
            val characterCount = if (isCreator) {
                user.numberCharactersCreated.toString()
            } else {
                user.numberCharactersChatted.toString()
            }
            user.copy(figure = characterCount)
        }

    /**
     * Emits again whenever the paging data or the follow overrides change. The overrides are laid
     * over the paged users, and a null override field keeps the server value.
     */
    private val paginatedCreator = combine(
        searchQuery.filterNotNull().debounce(300)
            .map { it.text.ifEmpty { "" } }.distinctUntilChanged().flatMapLatest { query ->
                Pager(
                    PagingConfig(
                        pageSize = 10,
                        enablePlaceholders = true,
                        initialLoadSize = 10,
                        jumpThreshold = 15
                    )
                ) {
                    when (query.isEmpty()) {
                        true -> listSearchHistoryUseCase(type = "user")
                        false -> searchUseCase(query, type = "user")
                    }.apply { currentPaginatedCreatorPagingSource = this }
                }.flow
            }.cachedIn(viewModelScope),
        _followStates
    ) { pagingData, followUpdates ->
        pagingData.mapUserResults().map { user ->
            followUpdates[user.id]?.let { update ->
                user.copy(
                    isFollowed = update.isFollowed ?: user.isFollowed,
                    isFollowing = update.isFollowing ?: user.isFollowing
                )
            } ?: user
        }
    }

    companion object {}

    /**
     * Both trending fetches start in parallel as soon as the view model is built.
     */
    init {
        fetchTrendingSearchCharacter()
        fetchTrendingCreator()
    }

    private fun fetchTrendingSearchCharacter() {
        viewModelScope.launch {
            _characterResult.value = listTrendingSearchResultUseCase.getTrendingCharacters()
        }
    }

    private fun fetchTrendingCreator() {
        viewModelScope.launch {
            _creatorResult.value = listTrendingSearchResultUseCase.getTrendingCreators()
        }
    }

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
            createSearchCreatorHistory(userDomainEntity, isCharacterTabSelected)
        }
    }

    private suspend fun createSearchCharacterHistory(
        characterEntity: CharacterDomainEntity
    ) {
        withContext(dispatchers.io) {
            val response = createSearchHistoryUseCase.createForCharacter(characterEntity.id)
            // The character source is reloaded only while isLoading is false, so the new history
            // entry shows up.
            if (response.isSuccess() && !isLoading.value) {
                currentPaginatedCharPagingSource.invalidate()
            } else if (response.isError()) {
                val error = response.error
                val requestUrl = error?.requestUrl
                val message = error?.response ?: error?.message ?: response
                // CLIENT_ERROR is logged at debug level. Every other category, and a null error,
                // is logged at info level.
                when (error?.category) {
                    StatusCodeCategory.CLIENT_ERROR -> logDebug(
                        prefixMsg = "SearchViewModel - createSearchCharacterHistory(): ",
                        requestUrl,
                        " \n",
                        message,
                        dataDogLogger
                    )
                    else -> logInfo(
                        prefixMsg = "SearchViewModel - createSearchCharacterHistory(): ",
                        requestUrl, " \n",
                        message,
                        dataDogLogger
                    )
                }
            }
        }
    }

    private suspend fun createSearchCreatorHistory(
        userEntity: UserDomainEntity,
        isCharacterTabSelected: Boolean
    ) {
        withContext(dispatchers.io) {
            val response = createSearchHistoryUseCase.createForUser(userEntity.id)
            // This also needs isCharacterTabSelected, so the call from toggleFollow, which passes
            // false, never reloads the creator source.
            if (response.isSuccess() && !isLoading.value && isCharacterTabSelected) {
                currentPaginatedCreatorPagingSource.invalidate()
            } else if (response.isError()) {
                val error = response.error
                val requestUrl = error?.requestUrl
                val message = error?.response ?: error?.message ?: response
                when (error?.category) {
                    StatusCodeCategory.CLIENT_ERROR -> logDebug(
                        prefixMsg = "SearchViewModel - createSearchCreatorHistory(): ",
                        requestUrl,
                        " \n",
                        message,
                        dataDogLogger
                    )
                    else -> logInfo(
                        prefixMsg = "SearchViewModel - createSearchCreatorHistory(): ",
                        requestUrl, " \n",
                        message,
                        dataDogLogger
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
        // A blank id returns before any state change or request.
        if (userId.isBlank()) return

        val isFollowed = user.isFollowed

        // optimistic UI update
        if (isCharacterSelected) {
            val optimisticUser = user.copy(isFollowed = !isFollowed)
            val updatedMap = _followStates.value.toMutableMap()
            updatedMap[optimisticUser.id] = optimisticUser
            // A new map instance is built and set, so the StateFlow emits.
            _followStates.update { updatedMap }
        } else {
            (_creatorResult.value.data)?.let { response ->
                val users = response.users
                val index = users.indexOfFirst { it.id == userId }
                // A user not in the trending list gets no optimistic change, but the request below
                // is still sent.
                if (index != -1) {
                    val updatedUsers = users.toMutableList()
                    updatedUsers[index] = user.copy(isFollowed = !isFollowed)
                    _creatorResult.update {
                        // The list is replaced as a success only when data was already non-null.
                        Resource.success(response.copy(users = updatedUsers))
                    }
                }
            }
        }

        // The request is chosen from the value before the toggle. A failure is only logged, and
        // the optimistic state stays as set.
        if (isFollowed) {
            viewModelScope.launch(dispatchers.io) {
                unfollowUser(userId)
            }
        } else {
            viewModelScope.launch(dispatchers.io) {
                followUser(userId)
            }
        }

        // Passing false means this history write never invalidates the creator paging source.
        createSearchHistory(user, false)
    }

    private suspend fun followUser(userId: String) {
        val response = followUserUseCase(userId)
        if (response.isError()) {
            val error = response.error
            val requestUrl = error?.requestUrl
            val message = error?.response ?: error?.message ?: response
            when (error?.category) {
                StatusCodeCategory.CLIENT_ERROR -> logDebug(
                    prefixMsg = "SearchViewModel - createSearchHistory(): ",
                    requestUrl,
                    " \n",
                    message,
                    dataDogLogger
                )

                else -> logInfo(
                    prefixMsg = "SearchViewModel - createSearchHistory(): ",
                    requestUrl, " \n",
                    message,
                    dataDogLogger
                )
            }
        }
    }

    private suspend fun unfollowUser(userId: String) {
        val response = unfollowUserUseCase(userId)
        if (response.isError()) {
            val error = response.error
            val requestUrl = error?.requestUrl
            val message = error?.response ?: error?.message ?: response
            when (error?.category) {
                StatusCodeCategory.CLIENT_ERROR -> logDebug(
                    prefixMsg = "SearchViewModel - createSearchHistory(): ",
                    requestUrl,
                    " \n",
                    message,
                    dataDogLogger
                )

                else -> logInfo(
                    prefixMsg = "SearchViewModel - createSearchHistory(): ",
                    requestUrl, " \n",
                    message,
                    dataDogLogger
                )
            }
        }
    }
}
