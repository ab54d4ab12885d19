/*
 * A no-argument click handler that calls the captured two-argument callback with data from the
 * captured character. Kind 0 sends its simulinkSymbol and id, and any other kind sends its name
 * and id.
 */
package com.solratia.common_compose.presentation.character

import com.velneno.common.domain.entity.CharacterDomainEntity

class CharacterClickAction(
    val via1: Function2<Any?, Any?, Unit>,
    val via2: CharacterDomainEntity,
    val kind: Int
) : Function0<Unit> {
    override fun invoke() {
        if (kind == 0) {
            via1(via2.simulinkSymbol, via2.id)
        } else {
            val name = via2.name
            val id = via2.id
            via1(name, id)
        }
    }
}
