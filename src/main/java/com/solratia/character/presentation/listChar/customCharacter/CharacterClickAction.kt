/*
 * Binds one character to the shared item-click callback, so each list row gets a no-argument
 * onclick that reports its own character.
 */
package com.solratia.character.presentation.listChar.customCharacter

import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.core.presentation.ItemClickAction

class CharacterClickAction(
    private val onClickItem: ItemClickAction,
    private val character: CharacterDomainEntity
) : Function0<Unit> {
    override fun invoke() {
        onClickItem(character)
    }
}
