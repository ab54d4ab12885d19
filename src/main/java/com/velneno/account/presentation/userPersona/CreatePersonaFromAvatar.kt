/*
 * Turns the avatar URI held in the form state into bytes and passes them to the view model's
 * create call. Android P and later decode with ImageDecoder and the shared header listener, and
 * earlier versions decode from a BitmapFactory stream. A thrown decode error is logged. That
 * error, a missing bitmap or a missing byte array each end with the progress flag cleared and a
 * create-failure toast.
 */
package com.velneno.account.presentation.userPersona

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.os.Build
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.velneno.account.presentation.formPersona.FormPersonaUiModel
import com.velneno.account.presentation.formPersona.FormPersonaViewModel
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.presentation.custom.CustomToast
import com.velneno.media.extension.bitmapToByteArray
import com.datadog.android.log.Logger

suspend fun createPersonaFromAvatar(
    uiState: State<FormPersonaUiModel>,
    context: Context,
    isProgressShowing: MutableState<Boolean>,
    formViewModel: FormPersonaViewModel
) {
    val avatarUri = uiState.value.avatarUri
    val contentResolver = context.contentResolver
    val bitmap = try {
        // ImageDecoder.createSource needs API 28, so older devices fall back to the stream
        // decoder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val source = ImageDecoder.createSource(contentResolver, avatarUri)
            ImageDecoder.decodeBitmap(source, ConvertImageHeaderListener)
        } else {
            // A null stream or an undecodable image yields a null bitmap here without throwing, so
            // that case skips the log and reaches the toast branch.
            contentResolver.openInputStream(avatarUri)?.use { inputStream ->
                BitmapFactory.decodeStream(inputStream)
            }
        }
    } catch (e: Exception) {
        isProgressShowing.value = false
        formViewModel.dataDogLogger.e(
            "FormUserPersonaScreen() - createUserPersona - convertImageUriToByteArray: ${e.stackTraceToString()}"
        )
        null
    }
    val convertedAvatarByteArray = bitmap?.bitmapToByteArray()
    convertedAvatarByteArray?.let { byteArray ->
        formViewModel.createUserPersonaWithAvatar(byteArray)
    } ?: kotlin.run {
        isProgressShowing.value = false
        CustomToast.makeResourceToast(
            context,
            R.string.formPersona_toast_createFail,
            false
        )
            .show()
    }
}
