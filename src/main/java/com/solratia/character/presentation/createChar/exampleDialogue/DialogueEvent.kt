/*
 * Parcelable events naming the dialogue action: create a new one, or update the one at index.
 */
package com.solratia.character.presentation.createChar.exampleDialogue

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

public sealed class DialogueEvent : Parcelable {
    @Parcelize
    public data object CreateDialogueEvent : DialogueEvent()

    @Parcelize
    public data class UpdateDialogueEvent(val index: Int) : DialogueEvent()
}
