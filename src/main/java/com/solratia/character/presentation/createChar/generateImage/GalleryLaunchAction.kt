package com.solratia.character.presentation.createChar.generateImage

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest

class GalleryLaunchAction(
    private val launcher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    private val mode: Int
) : Function0<kotlin.Unit> {
    override fun invoke() {
        // A default request uses the picker's default media type, images and video.
        launcher.launch(PickVisualMediaRequest())
    }
}
