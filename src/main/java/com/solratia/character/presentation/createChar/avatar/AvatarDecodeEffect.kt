/*
 * Turns a stream resource state into the loading flag and, on success, into an avatar bitmap
 * passed to the view model.
 */
package com.solratia.character.presentation.createChar.avatar

import android.graphics.BitmapFactory
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.velneno.common.data.remote.util.Resource
import java.io.InputStream

// Decodes the loaded avatar stream once and always clears the loading flag afterwards.
suspend fun decodeAvatarEffect(resourceState : State<Resource<InputStream?>>, uiState: State<AvatarCharUiModel>, loadingState: MutableState<Boolean>, viewModel: AvatarCharViewModel) {
    // Decoding only happens while the state holds no avatar, so repeated calls with the same
    // success state don't decode again.
    if (resourceState.value.isSuccess() && uiState.value.imageUpload.avatar == null) {
        // A success with null data returns without changing the loading flag.
        val inputStream = resourceState.value.data ?: return
        // use closes the stream after decoding, even when an exception is thrown.
        inputStream.use {
            try {
                val bitmap = BitmapFactory.decodeStream(it)
                // decodeStream returns null for unreadable data. The !! turns that into an
                // exception, which the catch below logs.
                viewModel.updateAvatar(bitmap!!)
            } catch (e: Exception) {
                viewModel.logger.d("AvatarCharScreen - LaunchedEffect - decode background: $e")
            } finally {
                loadingState.value = false
            }
        }
    } else if(resourceState.value.isError()) {
        loadingState.value = false
    } else if(resourceState.value.isLoading()) {
        loadingState.value = true
    }
}
