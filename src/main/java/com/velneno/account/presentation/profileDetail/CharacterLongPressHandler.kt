/*
 * Handles a long press on a character by moving the action popup to the pressed offset and showing
 * it. It also stores the pressed character on the profile view model, so the popup's actions work
 * on that character.
 */
package com.velneno.account.presentation.profileDetail

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntOffset
import com.velneno.common.domain.entity.CharacterDomainEntity

internal class CharacterLongPressHandler(
    private val offSetPopUp: MutableState<IntOffset>,
    private val isShowPopUpCharacterAction: MutableState<Boolean>,
    private val profileUserViewModel: ProfileUserViewModel,
    private val kind: Int,
) : (IntOffset, CharacterDomainEntity) -> Unit {
    override fun invoke(offset: IntOffset, character: CharacterDomainEntity) {
        // Every kind value runs the same three steps, so kind does not change the behaviour here.
        when (kind) {
            0 -> {
                offSetPopUp.value = offset
                isShowPopUpCharacterAction.value = true
                profileUserViewModel.updateCharacter(character)
            }
            else -> {
                offSetPopUp.value = offset
                isShowPopUpCharacterAction.value = true
                profileUserViewModel.updateCharacter(character)
            }
        }
    }
}
