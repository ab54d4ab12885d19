/*
 * Sets the submit state to loading, sends the selected label to the use case, and publishes the
 * result. On error it logs to the Datadog logger.
 */
package com.velneno.onboarding.presentation.agegroup

import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.data.remote.util.StatusCodeCategory
import kotlinx.coroutines.flow.update

/**
 * Submits the selected entry of [AgeGroupViewModel.ageGroups] and publishes the
 * resulting [Resource]; a failed submission is logged.
 */
internal suspend fun submitAgeGroup(
    viewModel: AgeGroupViewModel
) {
    // Resets to loading so collectors see a new in-flight state on each repeated submit.
    viewModel._submitState.update { Resource.loading() }
    // Requires a selection in range; -1 would throw here.
    val selectedAge = viewModel.ageGroups[viewModel.selectedIndex.value]
    val submitResource = viewModel.submitOnboardingInfoUseCase.submit(selectedAge)
    viewModel._submitState.update { submitResource }
    // Both success and loading results stop here; only errors are logged.
    if (!submitResource.isError()) return
    val requestUrl = submitResource.error?.requestUrl
    val value = submitResource.error
    // Prefers the response, then the message, and falls back to the whole resource.
    val error = value?.response ?: value?.message ?: submitResource
    val category = submitResource.error?.category
    // A null category takes the else branch, so it is logged at info level.
    when (category) {
        StatusCodeCategory.CLIENT_ERROR -> CreateCharUtils.logDebug(
            "AgeGroupViewModel - submitAgeGroup(): ",
            requestUrl,
            " \n",
            error,
            viewModel.dataDogLogger
        )

        else -> CreateCharUtils.logInfo(
            "AgeGroupViewModel - submitAgeGroup(): ",
            requestUrl,
            " \n",
            error,
            viewModel.dataDogLogger
        )
    }
}
