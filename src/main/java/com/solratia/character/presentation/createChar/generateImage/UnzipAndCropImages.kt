/*
 * Reads each generated-image zip stream into one file under the app data directory, decodes that
 * file to a bitmap and crops an avatar from it. Streams are handled one after another on the
 * calling coroutine. Once all are done, run replaces the view model's image list and sets its
 * result back to idle.
 */
package com.solratia.character.presentation.createChar.generateImage

import android.graphics.BitmapFactory
import androidx.activity.ComponentActivity
import androidx.compose.ui.geometry.Offset
import com.solratia.character.presentation.createChar.cropImage.ImageUiModel
import com.solratia.character.presentation.createChar.cropImage.cropImage
import com.velneno.common.data.remote.util.Resource
import androidx.compose.ui.geometry.Size
import java.io.File
import java.io.InputStream
import java.util.zip.ZipInputStream
import kotlinx.coroutines.flow.update

/**
 * Turns each readable zip stream into one ImageUiModel, in input order, then publishes the whole list at
 * once.
 */
class UnzipAndCropImages(
    private val inputStreams: List<InputStream>,
    private val viewModel: GenerateImageViewModel,
    private val activity: ComponentActivity,
    private val initialSize: Size
) {
    public suspend fun run() {
        val listGenerateImage = mutableListOf<ImageUiModel>()
        inputStreams.forEach { inputStream ->
            val outputFile = File(activity.dataDir, "images/background.png").also { it.parentFile?.mkdirs() }
            ZipInputStream(inputStream).use { zipInputStream ->
                try {
                    var entry = zipInputStream.nextEntry
                    // Each entry is copied over the same file, so for a zip with several entries
                    // only the last entry's bytes remain to be decoded.
                    while (entry != null) {
                        outputFile.outputStream().use { outputStream ->
                            zipInputStream.copyTo(outputStream)
                        }
                        entry = zipInputStream.nextEntry
                    }
                } catch (e: Exception) {
                    // Read errors are logged and the stream is skipped, so no image is decoded
                    // for it.
                    viewModel.dataDogLogger.i("GenerateImageFragment - LaunchedEffect - unzipFileAndSaveImage: $e")
                    // return@forEach leaves only this stream's iteration, and the finally block
                    // still runs before the loop moves to the next stream.
                    return@forEach
                } finally {
                    zipInputStream.closeEntry()
                    zipInputStream.close()
                }
            }
            // decodeFile returns null when the file cannot be decoded, and the !! then throws,
            // stopping run before any state is updated.
            val image = BitmapFactory.decodeFile(outputFile.path)!!
            // The avatar is cut from the full bitmap at initialSize with a scaling ratio of 1, and
            // the model keeps both the full bitmap and the crop.
            val cropImage = image.cropImage(
                cropSize = initialSize,
                cropOffset = Offset(1f, 1f),
                scalingRatio = 1f
            )
            listGenerateImage.add(
                ImageUiModel(
                    background = image,
                    avatar = cropImage
                )
            )
        }
        // This replaces any earlier list rather than appending to it, and if every stream was
        // skipped the list becomes empty.
        viewModel.mutableUiState.update { uiState ->
            uiState.copy(
                listGenerateImage = listGenerateImage
            )
        }
        // The result is set to idle only after the new image list is already in the UI state.
        viewModel.mutableResult.update { Resource.idle() }

    }
}
