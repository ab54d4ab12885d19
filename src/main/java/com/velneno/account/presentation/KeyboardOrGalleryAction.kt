/*
 * Chooses between two profile-screen actions: mode 0 hides the soft keyboard, doing nothing if the
 * controller is null, and any other mode opens the system photo picker limited to images.
 */
package com.velneno.account.presentation

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.SoftwareKeyboardController

class KeyboardOrGalleryAction(private val arg1: Any?, private val mode: Int) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                val controller = arg1 as SoftwareKeyboardController?
                controller?.hide()
            }

            else -> {
                val pickerLauncher =
                    arg1 as ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>
                // The launcher's result is a nullable Uri, which is null when the user closes the
                // picker without choosing.
                pickerLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            }
        }
    }
}
