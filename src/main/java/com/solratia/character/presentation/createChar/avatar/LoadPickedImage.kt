/*
 * Turns a picked image Uri into two bitmaps on the view model: the full image as background and a
 * cropped copy as avatar. loadPickedImage checks access to the Uri, decodes it with
 * decodeImageUri, compresses the result to bytes and decodes those bytes again. It then hands that
 * bitmap to updateBackgroundChanged, crops it using the transform and scale in uiState, and passes
 * the crop to updateAvatarChanged. A failure shows an error toast on the main thread, and a thrown
 * exception also resets the view model. The finally block runs ClearImageUploadingState on every
 * exit, including the early returns.
 */
package com.solratia.character.presentation.createChar.avatar

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Size
import com.solratia.character.presentation.createChar.cropImage.cropImage
import com.velneno.media.extension.bitmapToByteArray
import com.velneno.media.extension.isUriAccessible
import com.datadog.android.log.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Returns null if decoding throws, after logging the exception; below API 28 it can also return
 * null when the stream cannot be opened or cannot be decoded.
 */
private fun decodeImageUri(
    contentResolver: ContentResolver,
    imageUri: Uri,
    logger: Logger,
): Bitmap? {
    return try {
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
                // The listener does nothing, so the decoder keeps its default target size and
                // settings.
                val ignoreHeaderListener = ImageDecoder.OnHeaderDecodedListener { _, _, _ -> }
                ImageDecoder.decodeBitmap(
                    ImageDecoder.createSource(contentResolver, imageUri),
                    ignoreHeaderListener,
                )
            }

            else -> {
                contentResolver.openInputStream(imageUri)?.use { inputStream ->
                    BitmapFactory.decodeStream(inputStream)
                }
            }
        }
    } catch (e: Exception) {
        logger.i("AvatarCharScreen - chooseImageFromGalleryLauncher - convertImageUriToByteArray: $e")
        null
    }
}

suspend fun loadPickedImage(
    activity: ComponentActivity,
    imageUri: Uri,
    viewModel: AvatarCharViewModel,
    cropSize: Size,
    uiState: State<AvatarCharUiModel>,
) {
    val logger = viewModel.logger

    try {
        val contentResolver = activity.contentResolver

        if (!contentResolver.isUriAccessible(imageUri)) {
            withContext(Dispatchers.Main) { AvatarUploadErrorToast(activity).show() }
            return
        }

        val imageUriToBitmap =
            decodeImageUri(
                contentResolver = contentResolver,
                imageUri = imageUri,
                logger = logger,
            )

        val imageByteArray =
            imageUriToBitmap?.bitmapToByteArray()
                ?: run {
                    // Reached when decodeImageUri gave null or bitmapToByteArray returned null;
                    // the early return still runs the finally block.
                    withContext(Dispatchers.Main) { AvatarUploadErrorToastSecond(activity).show() }
                    return
                }

        // Decodes the compressed bytes into a new bitmap, so the bitmaps handed to the view model
        // come from this copy rather than from the first decode.
        val decodedBitmap = BitmapFactory.decodeStream(imageByteArray.inputStream())

        if (decodedBitmap == null) {
            withContext(Dispatchers.Main) { AvatarUploadErrorToastThird(activity).show() }
            return
        }

        viewModel.updateBackgroundChanged(decodedBitmap)

        // Reads the offset and scale from uiState at this point, so the crop uses whatever the
        // user has set by the time decoding finishes.
        val croppedBitmap =
            decodedBitmap.cropImage(
                cropSize = cropSize,
                cropOffset = uiState.value.imageUpload.transform,
                scalingRatio = uiState.value.imageUpload.scale,
            )

        viewModel.updateAvatarChanged(croppedBitmap)
    } catch (e: Exception) {
        viewModel.resetState()
        withContext(Dispatchers.Main) { AvatarUploadErrorToast(activity).show() }
        logger.i("AvatarCharScreen - chooseImageFromGalleryLauncher: $e")
    } finally {
        withContext(Dispatchers.Main) {
            ClearImageUploadingState(viewModel)()
        }
    }
}
