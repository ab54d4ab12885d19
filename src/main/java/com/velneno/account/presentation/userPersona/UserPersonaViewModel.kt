/*
 * Backs the persona list screen. It exposes the paged persona list, the selected persona in
 * uiState and the result of the last deletion in resourceState. A deletion reads the selected id,
 * clears the selection and hands the id to DeleteUserPersonaLauncher on viewModelScope; its worker
 * writes the outcome back into resourceState. Both state flows are public and mutable, with
 * read-only views for observers.
 */
package com.velneno.account.presentation.userPersona

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn

import com.velneno.account.domain.usecase.DeleteUserPersonaUseCase
import com.velneno.account.domain.usecase.ListUserPersonasUseCaseImpl
import com.velneno.common.AppDispatchers
import com.velneno.common.data.remote.ListUserPersonasPagingSource
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.UserPersonaDomainEntity
import kotlinx.coroutines.launch
import com.datadog.android.log.Logger

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class UserPersonaViewModel @Inject constructor(
    val listUserPersonasUseCase: ListUserPersonasUseCaseImpl,
    val deleteUserPersonaUseCase: DeleteUserPersonaUseCase,
    val dispatcher: AppDispatchers,
    val dataDogLogger: Logger
) : ViewModel() {

    val resourceState = MutableStateFlow(Resource.idle<Unit>())
    val resourceFlow: StateFlow<Resource<Unit>> = resourceState.asStateFlow()

    val uiState = MutableStateFlow(UserPersonaUiModel())
    val uiStateFlow: StateFlow<UserPersonaUiModel> = uiState.asStateFlow()


    fun resetUiState() {
        uiState.update {
            UserPersonaUiModel()
        }
    }


    /**
     * Pages of 20 are requested and the next load starts when 10 items remain. cachedIn shares the
     * loaded pages across collectors until viewModelScope is cancelled.
     */
    val pagingData = Pager(
        config = PagingConfig(pageSize = 20, prefetchDistance = 10, enablePlaceholders = true, initialLoadSize = 20),
        pagingSourceFactory = { ListUserPersonasPagingSource(listUserPersonasUseCase, dataDogLogger) },
    ).flow.cachedIn(viewModelScope)

    /** Remembers the persona whose action menu is open. */
    fun setSelectedPersona(persona: UserPersonaDomainEntity) = uiState.update { UserPersonaUiModel(userPersona = persona) }

    /** Deletes the selected persona; the result arrives in resourceFlow. */
    fun deletePersona() {
        // The id is read before resetUiState, because the reset replaces the whole model and would
        // lose the selection. A blank id sends no request.
        val personaId = uiStateFlow.value.userPersona.id
        if (personaId.isBlank()) return
        resetUiState()
        deleteUserPersona(personaId)
    }

    fun deleteUserPersona(id: String) {
        // The launch is tied to viewModelScope, so a deletion that is still running is cancelled
        // when the ViewModel is cleared.
        viewModelScope.launch { DeleteUserPersonaLauncher(this@UserPersonaViewModel, id).run() }
    }

}
