/*
 * Holds the onboarding story type screen's state. This covers a paging flow of available types,
 * cached in the view model scope so collectors share the loaded pages for the view model's life.
 * It also covers the result of the last submission and the map of selected types keyed by id. The
 * mutable flows are public so the action classes can update them, while the read-only views are
 * what observers collect.
 */
package com.velneno.onboarding.presentation.storytype

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.velneno.common.AppDispatchers
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.OnboardingPreferredTypeDomainEntity
import com.velneno.onboarding.domain.usecase.ListOnboardingOptionUseCase
import com.velneno.onboarding.domain.usecase.SubmitOnboardingInfoUseCase
import com.datadog.android.log.Logger
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class StoryTypeViewModel @Inject constructor(
    listOnboardingOptionUseCase: ListOnboardingOptionUseCase,
    val submitOnboardingInfoUseCase: SubmitOnboardingInfoUseCase,
    val dispatchers: AppDispatchers,
    val dataDogLogger: Logger
) : ViewModel(){

    val paginatedStoryTypes: Flow<PagingData<OnboardingPreferredTypeDomainEntity>> =
        listOnboardingOptionUseCase.paginatedStoryTypes()
            .cachedIn(viewModelScope)

    /**
     * Starts idle; ShowProgressAndSubmitAction resets it to idle and then stores the use case
     * result.
     */
    val _submitResource = MutableStateFlow<Resource<*>>(Resource.idle<Nothing>())
    val submitResourceFlow: StateFlow<Resource<*>> = _submitResource.asStateFlow()

    val _selectedStoryTypes = MutableStateFlow<Map<String, OnboardingPreferredTypeDomainEntity>>(emptyMap())
    val selectedStoryTypesFlow: StateFlow<Map<String, OnboardingPreferredTypeDomainEntity>> =
        _selectedStoryTypes.asStateFlow()

    companion object
}
