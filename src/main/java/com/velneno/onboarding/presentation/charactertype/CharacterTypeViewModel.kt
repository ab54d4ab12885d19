/*
 * Holds the onboarding state for choosing character types: a paged stream of options, the selected
 * options keyed by id, and the result of the last submit. selectCharType adds or removes entries
 * in the selection map. submitCharType runs on the io dispatcher, sends a snapshot of the selected
 * values to the submit use case, publishes the result in submitState and logs any error to the
 * Datadog logger.
 */
package com.velneno.onboarding.presentation.charactertype

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.velneno.character.presentation.createChar.CreateCharUtils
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
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class CharacterTypeViewModel @Inject constructor(
    listOnboardingOptionUseCase: ListOnboardingOptionUseCase,
    private val submitOnboardingInfoUseCase: SubmitOnboardingInfoUseCase,
    private val dispatchers: AppDispatchers,
    private val dataDogLogger: Logger
): ViewModel() {

    /**
     * cachedIn keeps loaded pages in viewModelScope, so new collectors reuse those pages instead
     * of starting the load again.
     */
    val pagedCharTypes: Flow<PagingData<OnboardingPreferredTypeDomainEntity>> =
        listOnboardingOptionUseCase().cachedIn(viewModelScope)

    private val mutableSubmitState = MutableStateFlow<Resource<Unit>>(Resource.empty())
    val submitState = mutableSubmitState.asStateFlow()

    /**
     * Keying by id means the same option can be selected at most once, and toggling needs only a
     * key lookup.
     */
    private val mutableSelectedCharTypes = MutableStateFlow<Map<String, OnboardingPreferredTypeDomainEntity>>(mapOf())
    val selectedCharTypes = mutableSelectedCharTypes.asStateFlow()

    // Toggles the selection of a character type; at most 5 can be selected.
    fun selectCharType(charType: OnboardingPreferredTypeDomainEntity) {
        // Example: with 5 selected, tapping one of them removes it and leaves 4, while tapping an
        // unselected option does nothing.
        if (selectedCharTypes.value.containsKey(charType.id)) {
            mutableSelectedCharTypes.update {
                it.minus(charType.id)
            }
        } else if (selectedCharTypes.value.size < 5) {
            mutableSelectedCharTypes.update {
                it.plus(charType.id to charType)
            }
        }
    }

    fun submitCharType() {
        viewModelScope.launch(dispatchers.io) {
            // StateFlow skips values equal to the current one, so resetting first also lets a
            // result equal to the previous one be emitted again.
            mutableSubmitState.update { Resource.empty() }
            // Snapshot taken at call time, in the order the items were selected, since map plus
            // keeps insertion order; toggles after this point do not change this submission.
            val listOptions = selectedCharTypes.value.values.toList()
            val result = submitOnboardingInfoUseCase(listOptions)
            mutableSubmitState.update { result }
            if (result.isError()) {
                val exception = result.exception
                // Uses the response if present, otherwise the message, otherwise the whole result
                // when there is no exception.
                val detail = exception?.response ?: exception?.message ?: result
                // Ordinal 1 logs an error and 0 logs a warning; any other value, including a null
                // exception, also logs an error.
                when (exception?.category?.ordinal) {
                    1 -> CreateCharUtils.logError(
                        "CharacterTypeViewModel - submitCharType(): ",
                        exception?.requestUrl,
                        " \n",
                        detail,
                        dataDogLogger
                    )
                    0 -> CreateCharUtils.logWarning(
                        "CharacterTypeViewModel - submitCharType(): ",
                        exception?.requestUrl,
                        " \n",
                        detail,
                        dataDogLogger
                    )
                    else -> CreateCharUtils.logError(
                        "CharacterTypeViewModel - submitCharType(): ",
                        exception?.requestUrl,
                        " \n",
                        detail,
                        dataDogLogger
                    )
                }
            }
        }
    }
}
