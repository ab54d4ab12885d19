/*
 * Turns avatar-screen clicks into plain callbacks: each instance stores an untyped target, a
 * coroutine scope and an action code, and invoke casts the target to the type that code expects
 * before acting on it. A target of the wrong type for its code fails with ClassCastException only
 * when clicked. Tracking calls are launched in the scope and never awaited.
 */
package com.solratia.character.presentation.createChar.avatar

import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import com.velneno.character.presentation.createChar.openWebView
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.core.presentation.NavControllerShortcutAction
import com.solratia.character.presentation.createChar.generateImage.logAvatarDoneEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Click action of the avatar screen. [action] 0 shows the delete dialog,
 * 1 opens the FAQ link, any other value navigates to the information step.
 */
class AvatarCharClickAction(
    private val target: Any,
    private val scope: CoroutineScope,
    private val action: Int,
) : () -> Unit {

    /**
     * Navigation shortcut: passes code 2, which lands in the else branch of invoke.
     */
    constructor(
        scope: CoroutineScope,
        navigateToInformationChar: NavControllerShortcutAction
    ) : this(navigateToInformationChar, scope, 2)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (action) {
            0 -> {
                val isShowDialogDeleteCharacter = target as MutableState<Boolean>
                isShowDialogDeleteCharacter.value = true
                scope.launch { trackCharacterDelete() }
            }

            1 -> {
                val activity = target as ComponentActivity
                val url = activity.getString(R.string.all_faq)
                openWebView(activity, url)
                scope.launch { sendAvatarGuideEvent() }
            }

            else -> {
                val navigateToInformationChar = target as NavControllerShortcutAction
                scope.launch { logAvatarDoneEvent() }
                // Navigates at once, while logAvatarDoneEvent may still be running.
                navigateToInformationChar.invoke()
            }
        }
    }
}
