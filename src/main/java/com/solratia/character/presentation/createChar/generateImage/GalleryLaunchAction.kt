/*
 * This zero-argument callback opens the system visual media picker through the launcher it was
 * given. The Uri result, or null, goes to whatever callback the launcher was registered with.
 */
package com.solratia.character.presentation.createChar.generateImage

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts

class GalleryLaunchAction(
    private val launcher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    private val mode: Int
) : Function0<kotlin.Unit> {
    /**
     * Each call starts a new picker request.
     */
    override fun invoke() {
        // The request limits the picker to images only.
        launcher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }
}
