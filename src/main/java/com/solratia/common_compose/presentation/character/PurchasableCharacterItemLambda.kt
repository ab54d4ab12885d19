/*
 * Holds a purchasable character's arguments so that Compose can call SpecialCharacterItem again
 * with them.
 */
package com.solratia.common_compose.presentation.character

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class PurchasableCharacterItemLambda(
    private val character: PurchasableCharacterUiModel,
    private val onClickCharacter: (String, String) -> Unit,
    private val showLock: Boolean,
    private val `changed`: Int,
    private val `changedFlags`: Int,
) : Function2<Composer?, Int, Unit> {
  override fun invoke(p1: Composer?, p2: Int) {
    // Only changed gets its lowest bit set; changedFlags goes through unchanged as the
    // default-parameter mask.
    val updatedFlags = updateChangedFlags(changed or 0x00000001)
    SpecialCharacterItem(
        character = character,
        onClickCharacter = onClickCharacter,
        showLock = showLock,
        `$composer` = p1,
        `$changed` = updatedFlags,
        `$default` = changedFlags,
    )
  }
}
