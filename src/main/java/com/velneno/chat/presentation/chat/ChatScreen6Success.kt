/*
 * Character-resource counterpart of the conversation success check: nothing happens unless d() on
 * the current value returns true.
 */
package com.velneno.chat.presentation.chat

import androidx.compose.runtime.MutableState

import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.core.presentation.NavControllerAction

internal fun onResourceSuccess(
    resourcesCharacterDataById: MutableState<Resource<CharacterDomainEntity>>,
    isLoading: MutableState<Boolean>,
    onSuccess: NavControllerAction,
) {
    if (resourcesCharacterDataById.value.d()) {
        // Cleared before onSuccess, so the flag is already false when the navigation action runs.
        isLoading.value = false
        onSuccess()
    }
}
