/*
 * Reacts to the current result of image generation. A successful, non-empty list of streams starts
 * unzipping and cropping on the given scope, and an error shows a short toast. Any other state
 * does nothing.
 */
package com.solratia.character.presentation.createChar.generateImage

import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Size
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.data.remote.util.Resource
import java.io.InputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class GenerateImageResultHandler(
    private val resourceState: State<Resource<List<InputStream>>>,
    private val scope: CoroutineScope,
    private val activity: ComponentActivity,
    private val viewModel: GenerateImageViewModel,
    private val initialSize: Size
) {
    public suspend fun run() {
        val resource = resourceState.value
        if (resource.isSuccess()) {
            // A success with null data returns without any action, as does a success with an empty
            // list below.
            val inputStreams = resource.data ?: return
            if (inputStreams.isNotEmpty()) {
                // Launching on scope lets run return before extraction ends, and the images reach
                // the view model only when UnzipAndCropImages finishes.
                scope.launch {
                    UnzipAndCropImages(inputStreams, viewModel, activity, initialSize).run()
                }
            }
        } else if (resource.isError()) {
            Toast.makeText(
                activity,
                activity.getText(R.string.createChar_generateImage_toastErrorGenerate),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
