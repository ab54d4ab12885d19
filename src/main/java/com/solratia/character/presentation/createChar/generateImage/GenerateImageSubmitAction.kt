/*
 * Submits an image-generation request. It clears input focus and launches an analytics log. If a
 * base image URI is set, it launches GenerateImageFromUri with it; otherwise it asks the view
 * model to generate with null.
 */
package com.solratia.character.presentation.createChar.generateImage

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class GenerateImageSubmitAction(
    val focusManager: FocusManager,
    val scope: CoroutineScope,
    val generateImageUiModelState: State<GenerateImageUiModel>,
    val columnScope: ColumnScope,
    val context: ComponentActivity,
    val generateImageViewModel: GenerateImageViewModel
) : () -> Unit {
    override fun invoke() {
        focusManager.clearFocus()
        scope.launch {
            logAiGenerateAvatarEvent()
        }
        // baseImage is read once, at click time, and a null value falls through to the run branch.
        generateImageUiModelState.value.baseImage?.let { uri ->
            scope.launch {
                GenerateImageFromUri(context, uri, generateImageViewModel)
            }
        } ?: run {
            generateImageViewModel.generateImage(null)
        }
    }
}
