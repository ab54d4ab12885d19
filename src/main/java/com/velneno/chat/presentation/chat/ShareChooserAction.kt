/*
 * Opens the system share chooser with the given text as a plain-text send intent, then calls the
 * completion callback.
 */
package com.velneno.chat.presentation.chat

import android.content.Intent
import androidx.activity.ComponentActivity

internal class ShareChooserAction(
    private val activity: ComponentActivity,
    private val onDone: () -> Unit,
) : (String) -> Unit {
    override fun invoke(text: String) {
        activity.startActivity(
            Intent.createChooser(
                Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, text)
                    type = "text/plain"
                },
                null,
            ),
        )
        // Called as soon as the chooser is launched, not after sharing completes.
        onDone.invoke()
    }
}
