/*
 * Saves a custom gender entry from its dialog when isCustomGenderWithinLimit holds. Otherwise it
 * shows a short toast and leaves the dialog open. After a save, the dialog is closed through
 * CustomGenderDialogToggle, which clears the form description and sets the visibility flag from
 * its type.
 */
package com.velneno.account.presentation.userPersona

import android.content.Context
import android.widget.Toast

import com.velneno.account.presentation.formPersona.FormPersonaUiModel
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SaveCustomGenderAction(
    private val uiModel: FormPersonaUiModel,
    private val onSaveCustomGender: () -> Unit,
    private val scope: CoroutineScope,
    private val context: Context,
    private val dismissAction: CustomGenderDialogToggle
) : () -> Unit {

    override fun invoke() {

        if (uiModel.isCustomGenderWithinLimit) {
            onSaveCustomGender()

            // Dismissal is launched only after onSaveCustomGender has returned.
            // Closes the custom gender box shortly after saving, as CustomGenderTextField does.
            scope.launch {
                // delay counts in milliseconds, so the box closes 100 ms after the launch.
                delay(100L)
                dismissAction()
            }

        } else {
            Toast.makeText(
                context,
               context.getString(R.string.formPersona_customGender_messageToast_fullGender),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
