/*
 * Shows the same upload error string as AvatarUploadErrorToast in a short toast, using the held
 * activity for context.
 */
package com.solratia.character.presentation.createChar.avatar

import android.widget.Toast
import androidx.activity.ComponentActivity
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

internal class AvatarUploadErrorToastSecond(
    private val activity: ComponentActivity
) {
    /**
     * A new Toast is created on each call.
     */
    fun show() {
        Toast.makeText(
            activity,
            activity.getString(R.string.createChar_avatarChar_uploadAvatar_errorMessage),
            Toast.LENGTH_SHORT
        ).show()
    }
}
