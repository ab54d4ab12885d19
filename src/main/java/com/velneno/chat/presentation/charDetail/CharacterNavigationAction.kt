/*
 * Zero-argument callback that hands one of a character's identifiers to a NavActionHandler, with
 * navigationType choosing which one.
 */
package com.velneno.chat.presentation.charDetail

import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.core.presentation.NavActionHandler

class CharacterNavigationAction(
    val callback: NavActionHandler,
    val character: CharacterDomainEntity,
    val navigationType: Int

) :
    Function0<Unit> {
    override fun invoke() {
        // Type 0 passes simulinkId; every other value passes the character's id.
        if (navigationType == 0) {
            callback.invoke(character.simulinkId)
        } else
            callback.invoke(character.id)
    }
}
