/*
 * The view model holds the state for generating an image from a text prompt and an optional base
 * image, and shows its state and outcome as read-only StateFlows. generateImage reads the prompt
 * already in uiState, so setImagePrompt must run before it. It marks the UI as generating and
 * calls the use case on the io dispatcher. It then publishes either a list of image streams or an
 * error, and finally clears the generating flag. mutableUiState is public and is also written from
 * outside, for example when a base image is picked.
 */
package com.solratia.character.presentation.createChar.generateImage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velneno.character.presentation.createChar.CreateCharUtils
import com.solratia.character.presentation.createChar.cropImage.ImageUiModel
import com.velneno.common.AppDispatchers
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.data.remote.util.StatusCodeCategory
import com.velneno.media.domain.usecase.GenerateImageUseCase
import com.datadog.android.log.Logger
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.InputStream
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class GenerateImageViewModel @Inject constructor(
    private val generateImageUseCase: GenerateImageUseCase,
    private val dispatchers: AppDispatchers,
    val dataDogLogger: Logger
) : ViewModel() {

    val mutableUiState = MutableStateFlow(GenerateImageUiModel())
    val uiState = mutableUiState.asStateFlow()

    /**
     * The result starts as loading. generateImage only replaces it with success or error and never
     * sets it back to loading.
     */
    val mutableResult = MutableStateFlow<Resource<List<InputStream>>>(Resource.loading())
    val result = mutableResult.asStateFlow()

    /**
     * A null baseImageUri means prompt-only generation.
     */
    fun generateImage(baseImageUri: String? = null) {
        // The prompt is captured before launching, so edits made while the request runs do not
        // change it.
        val prompt = uiState.value.prompt

        // A blank base image URI cancels the request
        if (baseImageUri != null && baseImageUri.isBlank()) {
            return
        }

        // One empty placeholder image is shown, and the counter rises by one for each generation
        // started, for example from 2 to 3.
        mutableUiState.update {
            it.copy(
                listGenerateImage = listOf(ImageUiModel()),
                isGeneratingImage = true,
                generateImageCount = it.generateImageCount + 1
            )
        }

        viewModelScope.launch {
            val responses = withContext(dispatchers.io) {

                (0 until 1).map {
                    async(dispatchers.io) {
                        generateImageUseCase(
                            count = 1, prompt = prompt, baseImageUri = baseImageUri
                        )
                    }
                }.awaitAll()
            }

            // With one response, success goes to the else branch. An error is logged and
            // published. A response that is neither success nor error leaves the result as it was.
            if (responses.isNotEmpty() && !responses.all { it.isSuccess }) {
                if (responses.any { it.isError }) {
                    val errorResponse = responses.firstOrNull { it.isError } ?: return@launch
                    // The reason falls back from the exception's response to its message, and then
                    // to the Resource itself.
                    val reason =
                        errorResponse.exception?.response ?: errorResponse.exception?.message ?: errorResponse
                    val url = errorResponse.exception?.requestUrl

                    // Client-side errors are logged at debug level, and all other categories at
                    // info.
                    if (errorResponse.exception?.category == StatusCodeCategory.CLIENT_ERROR) {
                        val logMsg = "GenerateImageViewModel - generateImage(): "
                        CreateCharUtils.logDebug(logMsg, url, " \n", reason, dataDogLogger)
                    } else {
                        val logMsg = "GenerateImageViewModel - generateImage(): "
                        CreateCharUtils.logInfo(logMsg, url, " \n", reason, dataDogLogger)
                    }

                    // If the error carries no exception, the result keeps its previous value.
                    errorResponse.exception?.let { mutableResult.value = Resource.error(it) }
                }
            } else {
                mutableResult.value =
                    Resource.success(responses.map { response ->
                        response.data!!
                    })
            }
            // This step runs after either branch. It selects the first image and ends the
            // generating state.
            mutableUiState.update {
                it.copy(
                    selectedImageIndex = 0, isGeneratingImage = false
                )
            }
        }
    }

    fun setImagePrompt(prompt: String) {
        mutableUiState.update { it.copy(prompt = prompt) }
    }

    fun removeBaseImage() {
        // The image info is reset to an empty name and a size of 0.
        mutableUiState.update { it.copy(baseImage = null, imageInfo = FileInfo("", 0)) }
    }

    /** Ends a generation that could not start, such as when the base image cannot be read. */
    fun cancel() {
        mutableUiState.update { it.copy(isGeneratingImage = false) }
    }
}
