/*
 * Does the same work as the avatar decode, but for the background image. It writes to
 * updateBackground and checks loading before error.
 */
package com.solratia.character.presentation.createChar.avatar

import android.graphics.BitmapFactory
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.velneno.common.data.remote.util.Resource
import java.io.InputStream

// Decodes the loaded background stream once and always clears the loading flag afterwards.
suspend fun decodeBackgroundEffect(resourceState : State<Resource<InputStream?>>, uiState: State<AvatarCharUiModel>, loadingState: MutableState<Boolean>, viewModel: AvatarCharViewModel) {
    // Decoding only happens while no background is set, so repeated calls with the same success
    // state don't decode again.
    if (resourceState.value.isSuccess() && uiState.value.imageUpload.background == null) {
        val inputStream = resourceState.value.data ?: return
        // use closes the stream whether or not decoding throws.
        inputStream.use {
            try {
                val bitmap = BitmapFactory.decodeStream(it)
                // A null bitmap from undecodable data becomes an exception through !!, and the
                // catch below logs it.
                viewModel.updateBackground(bitmap!!)
            } catch (e: Exception) {
                viewModel.logger.d("AvatarCharScreen - LaunchedEffect - decode background: $e")
            } finally {
                // This runs after either outcome, so both a successful and a failed decode leave
                // loading off.
                loadingState.value = false
            }
        }

    } else if (resourceState.value.isLoading()) {
        loadingState.value = true
    } else if (resourceState.value.isError()) {
        loadingState.value = false
    }
}
