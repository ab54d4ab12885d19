/*
 * Wraps the dialogue's rounds; the flags below are computed once from them when the object is
 * built.
 */
package com.solratia.character.presentation.createChar.exampleDialogue

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
public data class ExampleDialogueUiModel(
    public val rounds: List<RoundExampleDialogueUiModel>,
) : Parcelable {
    public val allRoundsFilled: Boolean = rounds.all({ round ->
        round.isFilled
    })

    /**
     * Two messages per round: three rounds give 6.
     */
    public val messageCount: Int = rounds.size * 2

    public val hasMultipleRounds: Boolean = rounds.size > 1

    constructor() : this(listOf(RoundExampleDialogueUiModel()))
}
