/*
 * Holds the selected category and turns it into a cached stream of character pages. Each new
 * category cancels the previous paging stream and starts a new one from the use case, always with
 * the safe-for-work flag false.
 */
package com.velneno.explore.presentation.communitycast

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.explore.domain.usecase.ListCharactersUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update

@HiltViewModel
class CommunityCastViewModel @Inject constructor(
    private val listCharactersUseCase: ListCharactersUseCase
) : ViewModel() {

    /**
     * Starts blank, so the list stays empty until a category is selected.
     */
    private val _category = MutableStateFlow("")
    val category: StateFlow<String> = _category.asStateFlow()

    /**
     * Blank ids give empty paging data, and "all" becomes a null category. cachedIn keeps loaded
     * pages in the view model scope, so a new collector reuses them.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val pagedCharacters: Flow<PagingData<CharacterDomainEntity>> =
        category
            .distinctUntilChangedBy { it }
            .flatMapLatest { cat ->
                if (cat.isBlank()) flow { emit(PagingData.empty()) }
                else listCharactersUseCase(if (cat == "all") null else cat, false)
            }
            .cachedIn(viewModelScope)

    /** Set when the screen opens, so the list starts from its top. */
    var scrollToTop = false

    /**
     * Setting the same id again emits nothing, since a state flow ignores equal values.
     */
    fun selectCategory(categoryId: String) {
        _category.update { categoryId }
    }

    /** The category given by the navigation argument. */
    fun updateCategory(categoryId: String) = selectCategory(categoryId)

    /** Back to no category, so selecting the same one again loads it afresh. */
    fun reset() = selectCategory("")
}
