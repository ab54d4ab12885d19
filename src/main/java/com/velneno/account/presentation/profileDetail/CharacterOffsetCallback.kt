/*
 * Binds one character into an offset callback, so each call forwards the offset together with that
 * captured character.
 */
package com.velneno.account.presentation.profileDetail

import androidx.compose.ui.unit.IntOffset
import com.velneno.common.domain.entity.CharacterDomainEntity

fun CharacterOffsetCallback(
    character: CharacterDomainEntity,
    onOffset: (IntOffset, CharacterDomainEntity) -> Unit
): (IntOffset) -> Unit = { offset ->
    onOffset(offset, character)
}
