/*
 * Character-resource counterpart of the conversation check: onFailure runs only when c() on the
 * state's current value returns false, else nothing happens.
 */
package com.velneno.chat.presentation.chat

import androidx.compose.runtime.MutableState

import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.CharacterDomainEntity

internal fun onResourceFailure(
    resourcesCharacterDataById: MutableState<Resource<CharacterDomainEntity>>,
    onFailure: () -> Unit,
) {
    if (!resourcesCharacterDataById.value.c()) {
        onFailure()
    }
}
