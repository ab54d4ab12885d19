/*
 * Shows the progress bar, then submits the selected story types on the IO dispatcher and publishes
 * each stage through the view model's submit state. The resource is set to idle, then to whatever
 * the use case returns. On error the failure goes to the Datadog logger: info level for client
 * errors, debug level for server errors and for any other or missing category.
 */
package com.velneno.onboarding.presentation.storytype

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.data.remote.util.StatusCodeCategory
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class ShowProgressAndSubmitAction(
    private val isShowProgressBar: MutableState<Boolean>,
    private val viewModel: StoryTypeViewModel) : () -> Unit {
    override fun invoke() {
        isShowProgressBar.value = true
        viewModel.viewModelScope.launch(viewModel.dispatchers.io) {
            // Setting idle first clears any earlier success or error while the new request runs.
            var retStatus:Resource<*> = Resource.idle<Nothing>()
            viewModel._submitResource.update { retStatus }

            // The selected entities themselves form the request body, in the map's iteration
            // order.
            val body = viewModel.selectedStoryTypesFlow.value.values.toList()
            retStatus = viewModel.submitOnboardingInfoUseCase.submit(body)
            viewModel._submitResource.update { retStatus }
            if (retStatus.isError()) {
                val exception = retStatus.exception
                val url = exception?.requestUrl
                // The description falls back from the response body to the exception message to
                // the resource itself, so the log line always has some text.
                val description = exception?.response ?: exception?.message ?: retStatus
                when(exception?.category) {
                    StatusCodeCategory.SERVER_ERROR -> {
                        CreateCharUtils.logDebug("StoryTypeViewModel - submitStoryType(): ", url, " \n", description,
                            viewModel.dataDogLogger)
                    }
                    StatusCodeCategory.CLIENT_ERROR -> {
                        CreateCharUtils.logInfo(
                            "StoryTypeViewModel - submitStoryType(): ",
                            url,
                            " \n",
                            description,
                            viewModel.dataDogLogger
                        )
                    }

                    else -> {
                        CreateCharUtils.logDebug("StoryTypeViewModel - submitStoryType(): ", url, " \n", description,
                            viewModel.dataDogLogger)
                    }
                }
            }
        }
    }
}
