/*
 * A click callback whose job depends on which constructor built it. The activity constructor opens
 * the FAQ page in a web view and launches a guide log. The lambda constructor launches a
 * done-event log and then calls the navigation lambda.
 */
package com.solratia.character.presentation.createChar.generateImage

import androidx.activity.ComponentActivity
import com.velneno.character.presentation.createChar.openWebView
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.core.presentation.NavControllerShortcutAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class GenerateImageClickAction : () -> Unit {

    // 0: open the FAQ page, 1: navigate to the character information screen
    val mode: Int
    /**
     * Holds either the ComponentActivity or the navigation lambda, paired with mode; the casts in
     * invoke depend on that pairing.
     */
    val target: Any
    val scope: CoroutineScope

    constructor(
        scope: CoroutineScope,
        navigateToInformationChar: () -> Unit
    ) {
        mode = 1
        this.scope = scope
        target = navigateToInformationChar
    }

    constructor(
        context: ComponentActivity,
        scope: CoroutineScope
    ) {
        mode = 0
        target = context
        this.scope = scope
    }

    override fun invoke() {
        when (mode) {
            0 -> {
                val context = target as ComponentActivity
                context.apply {
                    val url = getString(R.string.all_faq)
                    openWebView(context, url)
                }

                scope.launch {
                    CreateGuideEventLogger().run()
                }
            }
            else -> {
                val navigateToInformationChar = target as () -> Unit
                scope.launch {
                    logAvatarDoneEvent()
                }

                // Navigation does not wait for the launched logging coroutine.
                navigateToInformationChar()
            }
        }
    }

}
