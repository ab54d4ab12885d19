/*
 * Screen state for choosing a chat persona: a StateFlow holding the current and selected persona,
 * plus a paged persona list. Call setPersona first to seed both fields; until then each holds a
 * default-constructed persona. The pager loads 20 per page, prefetches 10 from an edge and keeps
 * at most 48 items. Paging requires maxSize to be at least pageSize plus twice prefetchDistance,
 * which is 40. cachedIn shares loaded pages for the view model's lifetime.
 */
package com.velneno.chat.presentation.persona

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.velneno.account.domain.usecase.ListUserPersonasUseCaseImpl
import com.velneno.common.data.remote.ListUserPersonasPagingSource
import com.velneno.common.domain.entity.UserPersonaDomainEntity
import com.datadog.android.log.Logger
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
internal class PersonaSettingViewModel
@Inject
constructor(
    val listUserPersonasUseCase: ListUserPersonasUseCaseImpl,
    val dataDogLogger: Logger,
) : ViewModel() {
    private val mutableUiState =
        MutableStateFlow(
            PersonaSettingUiModel(
                currentPersona = UserPersonaDomainEntity(),
                selectPersona = UserPersonaDomainEntity(),
            ),
        )
    val uiState: StateFlow<PersonaSettingUiModel> = mutableUiState.asStateFlow()

    /**
     * Flow of paging data representing the user's list of personas, cached in [viewModelScope].
     */
    val personaPagingData: Flow<PagingData<UserPersonaDomainEntity>> =
        Pager(
            config =
                PagingConfig(
                    pageSize = 20,
                    prefetchDistance = 10,
                    initialLoadSize = 20,
                    maxSize = 48,
                ),
            pagingSourceFactory = {
                ListUserPersonasPagingSource(
                    listUserPersonasUseCase,
                    dataDogLogger,
                )
            },
        ).flow.cachedIn(viewModelScope)

    /** The chat's persona when the screen opens: both current and selected. */
    fun setPersona(persona: UserPersonaDomainEntity) {
        // Replacing the whole model discards any pending selection, so calling this after
        // onDispatch resets the choice.
        mutableUiState.value = PersonaSettingUiModel(currentPersona = persona, selectPersona = persona)
    }

    /** A tapped persona becomes the selection; saving applies it to the chat. */
    fun onDispatch(persona: UserPersonaDomainEntity) {
        // The update is atomic against concurrent writers, and copy recomputes hasChanged from the
        // new pair.
        mutableUiState.update { it.copy(selectPersona = persona) }
    }

    companion object
}
