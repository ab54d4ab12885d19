/*
 * Builds the overview screen's three click handlers as an array read by position: 0 asks to
 * confirm deletion, 1 opens the FAQ page, 2 moves on to customization. Each handler changes the UI
 * first, then logs analytics in a launched coroutine.
 */
package com.solratia.character.presentation.createChar.overview

import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import com.velneno.character.presentation.createChar.openWebView
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun CreateCharacterOverviewAction(
    scope: CoroutineScope,
    context: ComponentActivity,
    navigateToCustomizeChar: () -> Unit,
    isShowDialogDeleteCharacter: MutableState<Boolean>
): Array<() -> Unit> = arrayOf<() -> Unit>(
    {
        isShowDialogDeleteCharacter.value = true
        // launch returns at once, so the suspend logging never holds up the click; the dialog is
        // already visible by then.
        scope.launch {
            logDeleteCharacterEvent()
        }
    },
    {
        openWebView(context, context.getString(R.string.all_faq))
        scope.launch {
            logCharCreateGuide()
        }
    },
    {
        navigateToCustomizeChar()
        scope.launch {
            OverviewDoneLogger()()
        }
    }
)
