/*
 * A no-argument predicate, true when the character has any alternative greetings.
 */
package com.velneno.chat.presentation.chat

import com.velneno.common.domain.entity.CharacterDomainEntity

class HasCharacterGreetings(val character: CharacterDomainEntity) : () -> Boolean {
    override fun invoke(): Boolean {
        return character.alternativeGreetings.size > 0
    }
}
