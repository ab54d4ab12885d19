/*
 * Runs one of three click handlers chosen by kind, reading its inputs from two untyped slots whose
 * meaning depends on kind. Kind 0 raises a delete-dialog flag, kind 1 opens a web view with a
 * string resource, and every other kind forwards a character type to a selection callback.
 */
package com.solratia.character.presentation.createChar.information

import androidx.activity.ComponentActivity

import com.velneno.character.presentation.createChar.ListOptionSettingCharacterType
import com.velneno.character.presentation.createChar.openWebView
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class InformationClickAction(
    val kind: Int,
    val arg0: Any?,
    val arg1: Any?
) : Function0<Unit> {

    override fun invoke() {
        when (kind) {
            0 -> {
                val isShowDialogDeleteCharacter = arg0 as androidx.compose.runtime.MutableState<Boolean>
                val scope = arg1 as CoroutineScope
                isShowDialogDeleteCharacter.value = true
                // The flag is set first, and launch returns without waiting for the logging call.
                scope.launch { CharDeleteLogger.logCharDelete() }
            }
            1 -> {
                val context = arg0 as ComponentActivity
                val scope = arg1 as CoroutineScope
                openWebView(context, context.getString(R.string.all_community_guide))
                scope.launch { CharCreateGuideLogger.logCharCreateGuide() }
            }
            else -> {
                // Any kind other than 0 or 1 lands here, so arg0 must hold the callback and arg1
                // the type.
                val onSelectCharacterType = arg0 as (ListOptionSettingCharacterType) -> Unit
                val characterType = arg1 as ListOptionSettingCharacterType
                onSelectCharacterType.invoke(characterType)
            }
        }
    }
}
