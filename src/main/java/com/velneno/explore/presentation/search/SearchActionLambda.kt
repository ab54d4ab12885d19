/*
 * Packs two click behaviors into one no-argument function: kind selects the branch, and the two
 * untyped arguments must have the types that branch casts them to, or the cast throws
 * ClassCastException.
 */
package com.velneno.explore.presentation.search

import androidx.compose.ui.platform.SoftwareKeyboardController
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.core.presentation.NavigationAction

/**
 * Click action selected by [kind]:
 * - 0: passes the character's values to the click callback
 * - otherwise: hides the keyboard, then navigates back
 */
class SearchActionLambda(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?
) : () -> Unit {

    override fun invoke() {
        // Only 0 selects the character branch; every other kind takes the keyboard-and-back
        // branch.
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val onClickCharacter = first as Function2<Any?, Any?, Any?>
                val character = second as CharacterDomainEntity
                onClickCharacter(character.id, character.displayName)
            }

            else -> {
                val onBack = second as NavigationAction
                // A null controller skips hiding, and navigation still runs afterwards.
                val keyboardController = first as SoftwareKeyboardController?
                keyboardController?.hide()
                onBack.invoke()
            }
        }
    }
}
