/*
 * Holds a character row's arguments so that Compose can call CharacterTextRow again with them.
 */
package com.solratia.common_compose.presentation.character

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.velneno.common.domain.entity.CharacterDomainEntity

internal class CharacterItemContentLambda(
    private val character: CharacterDomainEntity,
    private val primaryColor: androidx.compose.ui.graphics.Color,
    private val secondaryColor: androidx.compose.ui.graphics.Color,
    private val onClickSimulinkSymbol: (name: String, npcId: String) -> Unit,
    private val `changedFlags`: Int,
) : Function2<Composer?, Int, Unit> {
  override fun invoke(p1: Composer?, p2: Int) {
    // Sets the lowest changed bit before passing the flags through updateChangedFlags; the flags
    // come from construction, not from the second argument.
    val updatedFlags = updateChangedFlags(changedFlags or 0x00000001)
    CharacterTextRow(
        character = character,
        primaryColor = primaryColor,
        secondaryColor = secondaryColor,
        onClickSimulinkSymbol = onClickSimulinkSymbol,
        `$composer` = p1,
        `$changed` = updatedFlags,
    )
  }
}
