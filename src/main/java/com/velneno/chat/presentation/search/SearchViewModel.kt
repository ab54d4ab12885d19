package com.velneno.chat.presentation.search

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.velneno.chat.data.remote.ConversationPagingSource
import com.velneno.chat.domain.entity.ConversationDomainEntity
import com.velneno.chat.domain.usecase.ListConversationUseCase
import com.datadog.android.log.Logger
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * Holds the search field state and the paged results for it. Results are cached in viewModelScope,
 * so collectors share one stream until the ViewModel is cleared.
 */
@HiltViewModel
class SearchViewModel @Inject constructor(
    private val listConversationUseCase: ListConversationUseCase,
    private val dataDogLogger: Logger,
) : ViewModel() {

    // --------------------------------------------------------
    // Search text state
    // --------------------------------------------------------
    private val mutableSearchQuery = MutableStateFlow(TextFieldValue())
    /**
     * Exposes the whole TextFieldValue, but only its trimmed text drives the search. Changes to
     * the cursor or selection alone are dropped by distinctUntilChanged.
     */
    val searchQuery = mutableSearchQuery.asStateFlow()

    // --------------------------------------------------------
    // Search result stream
    // Emits new PagingData for each debounced query change
    // --------------------------------------------------------
    val pagedConversations =
        searchQuery
            // Skip null values
            .filterNotNull()
            // Wait 300ms after last keystroke
            .debounce(300)
            // Extract trimmed text
            .map { query -> query.text.trim() }
            // Ignore repeated queries
            .distinctUntilChanged()
            // Restart Pager whenever user types a new query
            .flatMapLatest { query ->
                // Skip Pager creation for blank input
                if (query.isBlank()) {
                    // Blank or whitespace-only input emits a single empty PagingData, which clears
                    // earlier results without calling the use case.
                    flow { emit(PagingData.empty<ConversationDomainEntity>()) }
                } else {
                    // Each distinct query gets a new Pager, so paging always starts from the first
                    // page. Entering a new query cancels the previous Pager through flatMapLatest.
                    // With pageSize 20 and prefetchDistance 10, the next page is requested once
                    // the user reaches item 10 of the first 20.
                    Pager(
                        config =
                            PagingConfig(
                                // Number of items fetched per page
                                pageSize = 20,
                                // Begin next page request near end of list
                                prefetchDistance = 10,
                                initialLoadSize = 20
                            ),
                        // Create new PagingSource with updated query
                        pagingSourceFactory = {
                            ConversationPagingSource(
                                listConversationUseCase = listConversationUseCase,
                                dataDogLogger = dataDogLogger,
                                keyword = query
                            ).also { pagingSource = it }
                        }
                    ).flow
                }
            }
            // Cache result in the ViewModel scope
            .cachedIn(viewModelScope)

    /** The newest paging source, so a refresh can reload the results. */
    private var pagingSource: ConversationPagingSource? = null

    fun onSearchTextChange(value: TextFieldValue) {
        mutableSearchQuery.value = value
    }

    /** Reloads the results for the current query, e.g. after a conversation was deleted. */
    fun refreshSearchResult() {
        pagingSource?.invalidate()
    }

    companion object {
        // Key of the trailing loading row. It must differ from every conversation item key in the
        // same list.
        const val LOAD_MORE_KEY = "load_more"
    }
}
