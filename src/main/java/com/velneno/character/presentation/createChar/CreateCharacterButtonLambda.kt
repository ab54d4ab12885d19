/*
 * Stores a click handler and a change mask so one of two buttons can be drawn again later with the
 * same inputs; invoke picks the button from the tag.
 */
package com.velneno.character.presentation.createChar

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.velneno.account.presentation.profileDetail.shareProfileButton

// Restart lambda for single-click buttons; the tag selects which button is recomposed.
class CreateCharacterButtonLambda private constructor(
    val tag: Int,
    val onClick: () -> Unit,
    val changed: Int,
) : Function2<Composer?, Int, Unit> {
    public constructor(changed: Int, tag: Int, onClick: () -> Unit) : this(
        tag,
        onClick,
        changed,
    )

    public override operator fun invoke(composer: Composer?, force: Int) {
        // Bit 0 is ORed into the saved mask, which is the bit Compose reads as a forced call; the
        // force argument passed to invoke is never read.
        val updatedFlags: Int = updateChangedFlags(flags = this.changed or 1)
        when (this.tag) {
            0 -> {
                addMoreButton(this.onClick, composer, updatedFlags)
            }
            else -> {
                // Any tag other than 0, not just 1, ends up here.
                shareProfileButton(this.onClick, composer, updatedFlags)
            }
        }
    }
}
