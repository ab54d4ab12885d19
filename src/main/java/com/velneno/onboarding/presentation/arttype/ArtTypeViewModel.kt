/*
 * Holds the art-style step's state: a paged option list, a map of chosen options keyed by string,
 * and the submit result. The screen collects all three, same-module code writes choices through
 * mutableSelectedTypes, and submitArtType sends the chosen values and publishes the outcome.
 */
package com.velneno.onboarding.presentation.arttype

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.velneno.common.AppDispatchers
import com.velneno.common.data.remote.util.CustomException
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.data.remote.util.StatusCodeCategory
import com.velneno.common.domain.entity.OnboardingPreferredTypeDomainEntity
import com.velneno.onboarding.domain.usecase.ListOnboardingOptionUseCase
import com.velneno.onboarding.domain.usecase.SubmitOnboardingInfoUseCase
import com.datadog.android.log.Logger
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ArtTypeViewModel @Inject constructor(
    listOnboardingOptionUseCase: ListOnboardingOptionUseCase,
    private val submitOnboardingInfoUseCase: SubmitOnboardingInfoUseCase,
    private val dispatchers: AppDispatchers,
    private val dataDogLogger: Logger
) : ViewModel() {

    /**
     * cachedIn keeps loaded pages in viewModelScope, so recollecting after recomposition reuses
     * them.
     */
    val artTypeOptions =
        listOnboardingOptionUseCase.getArtTypeOptionList()
            .cachedIn(viewModelScope)

    /**
     * Starting as loading means the screen's watcher does nothing before the first submit.
     */
    private val _submitState = MutableStateFlow<Resource<*>>(Resource.loading<Nothing>())
    val submitState = _submitState.asStateFlow()

    /**
     * A key already present is replaced rather than duplicated.
     */
    internal val mutableSelectedTypes = MutableStateFlow<Map<String, OnboardingPreferredTypeDomainEntity>>(
        emptyMap()
    )
    val selectedTypes = mutableSelectedTypes.asStateFlow()

    fun submitArtType() {
        viewModelScope.launch {
            // Set loading state
            _submitState.update { Resource.loading<Nothing>() }

            // Sends the map's values in the map's own order.
            val submitRes = submitOnboardingInfoUseCase
                .submitArtType(selectedTypes.value.values.toList())

            _submitState.update { submitRes }
            // The result is published before logging, so the screen sees a failure whatever the
            // logger does.
            if (submitRes.isError()) {
                val exception = submitRes.exception
                logDebugWarningError(
                    prefixMsg = "ArtTypeViewModel - submitArtType(): ",
                    exception = exception,
                    dataDogLogger = dataDogLogger
                )
            }
        }
    }
}

/**
 * Logs a failed request: client errors at debug level, server errors as warnings and anything
 * else, a missing exception included, as an error. The line holds the request URL and the
 * server's answer, else the exception's message.
 */
internal fun logDebugWarningError(prefixMsg: String, exception: CustomException?, dataDogLogger: Logger) {
    // Null parts print as the text null; the answer falls back to the message, then to the
    // exception itself.
    val message = "$prefixMsg${exception?.requestUrl} \n${exception?.response ?: exception?.message ?: exception}"
    when (exception?.category) {
        StatusCodeCategory.CLIENT_ERROR -> dataDogLogger.d(message)
        StatusCodeCategory.SERVER_ERROR -> dataDogLogger.w(message)
        else -> dataDogLogger.e(message)
    }
}
