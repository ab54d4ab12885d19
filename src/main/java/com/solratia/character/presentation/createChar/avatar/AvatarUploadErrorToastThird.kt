/*
 * Shows the avatar upload error string, the same resource the other upload error toasts use, as a
 * short toast.
 */
package com.solratia.character.presentation.createChar.avatar

import android.widget.Toast
import androidx.activity.ComponentActivity
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

internal class AvatarUploadErrorToastThird(
    private val activity: ComponentActivity
) {
    /**
     * Creates and shows a new Toast each time it is called.
     */
    fun show() {
        Toast.makeText(
            activity,
            activity.getString(R.string.createChar_avatarChar_uploadAvatar_errorMessage),
            Toast.LENGTH_SHORT
        ).show()
    }
}
