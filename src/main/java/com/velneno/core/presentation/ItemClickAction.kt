/*
 * Handles picking a character from the Simulink character sheet. It stores the character as the
 * shared view model's current character, opens the confirm dialog, clears the sheet's visibility
 * flag and animates the sheet closed.
 */
package com.velneno.core.presentation

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

import com.velneno.common.domain.entity.CharacterDomainEntity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ItemClickAction(private val activity: MainActivity,
                        private val isShowConfirmCreateSimulinkAlterDialog: MutableState<Boolean>,
                        private val isShowSimulinkCharacterBottomSheet: MutableState<Boolean>,
                        private val scope: CoroutineScope,
                        private val simulinkCharacterBottomSheetState: SheetState)
    : (CharacterDomainEntity) -> Unit {
    override fun invoke(characterDomainEntity: CharacterDomainEntity) {
        activity.sharedViewModel.characterState.value = characterDomainEntity
        isShowConfirmCreateSimulinkAlterDialog.value = true
        isShowSimulinkCharacterBottomSheet.value = false
        // hide suspends while the sheet animates, so it runs in the scope, while the flags above
        // change immediately.
        scope.launch {
            simulinkCharacterBottomSheetState.hide()
        }
    }
}
