/*
 * Holds one round's two editable messages, yours and the character's, and counts it filled once
 * both have non-blank text. Its Parceler stores the texts in a fixed order.
 */
package com.solratia.character.presentation.createChar.exampleDialogue

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize

@Parcelize
public data class RoundExampleDialogueUiModel(
    public val yourMessage: TextFieldValue,
    public val characterMessage: TextFieldValue,
) : Parcelable {
    /**
     * Whitespace-only text counts as empty, so a round of spaces is not filled.
     */
    public val isFilled: Boolean = !yourMessage.text.isBlank() &&
            !characterMessage.text.isBlank()

    constructor() : this(TextFieldValue("", TextRange.Zero), TextFieldValue(""))

    // Only the message texts go into the parcel; selection and composition are not kept.
    public companion object : Parceler<RoundExampleDialogueUiModel> {
        override fun RoundExampleDialogueUiModel.write(parcel: Parcel, flags: Int) {
            parcel.writeString(yourMessage.text)
            parcel.writeString(characterMessage.text)
        }

        // Reads in the order write used; a null string becomes empty text, with the cursor at the
        // start.
        override fun create(parcel: Parcel): RoundExampleDialogueUiModel {
            return RoundExampleDialogueUiModel(
                TextFieldValue(parcel.readString() ?: ""),
                TextFieldValue(parcel.readString() ?: ""),
            )
        }
    }
}
