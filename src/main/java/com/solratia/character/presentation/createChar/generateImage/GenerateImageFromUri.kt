package com.solratia.character.presentation.createChar.generateImage

import android.net.Uri
import androidx.activity.ComponentActivity

/**
 * The image must be fully read and base64-encoded before generateImage is called. The encoded size
 * is reported through logBase64ImageSize during conversion.
 */
suspend fun GenerateImageFromUri(activity: ComponentActivity, uri: Uri, viewModel: GenerateImageViewModel, ){
    val base64 = convertToBase64(
        contentResolver = activity.contentResolver,
        uri = uri,
        actionFunction = viewModel::logBase64ImageSize
    )
    viewModel.generateImage(base64)
}
