/*
 * This handler runs on the image picker result. A null Uri (nothing picked) does nothing. For a
 * picked image within the size limit, it reads the display name and byte size from the content
 * resolver. It then writes the Uri and that info straight into the view model's mutable UI state
 * without starting generation. An image over the limit triggers a short toast, and the state is
 * left unchanged.
 */
package com.solratia.character.presentation.createChar.generateImage

import android.net.Uri
import android.widget.Toast
import androidx.activity.ComponentActivity
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.media.extension.isWithinSizeLimit
import kotlinx.coroutines.flow.update

class ImagePickResultHandler(
    private val context: ComponentActivity,
    private val generateImageViewModel: GenerateImageViewModel
) : Function1<Uri?, kotlin.Unit> {
    override fun invoke(p1: Uri?) {
        val baseImageUri = p1
        if (baseImageUri != null) {
            val contentResolver = context.getContentResolver()
            if (contentResolver.isWithinSizeLimit(baseImageUri)) {
                // The empty name and the -1 size stay in place if the query returns null, has no
                // rows or lacks a column.
                var name = ""
                var sizeInBytes = -1L
                // A null projection asks for all columns, and use closes the cursor afterwards.
                contentResolver.query(baseImageUri, null as Array<String>?, null, null, null)?.use {
                    // These are the string values of OpenableColumns.DISPLAY_NAME and
                    // OpenableColumns.SIZE.
                    val nameIndex = it.getColumnIndex("_display_name")
                    val sizeIndex = it.getColumnIndex("_size")
                    if (it.moveToFirst()) {
                        if (nameIndex != -1) {
                            // A null display name is stored as an empty string.
                            name = it.getString(nameIndex) ?: ""
                        }
                        if (sizeIndex != -1) {
                            sizeInBytes = it.getLong(sizeIndex)
                        }
                    }
                }
                generateImageViewModel.mutableUiState.update { state ->
                    state.copy(
                        baseImage = baseImageUri,
                        imageInfo = FileInfo(
                            name = name,
                            size = sizeInBytes
                        )
                    )
                }
            } else {
                Toast.makeText(
                    context,
                    context.getString(R.string.createChar_avatarChar_messageToast_uploadAvatarError_maxSize),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
