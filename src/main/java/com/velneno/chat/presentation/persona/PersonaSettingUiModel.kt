/*
 * Pairs the chat's persona with the pending choice; hasChanged, set at construction, compares
 * their ids.
 */
package com.velneno.chat.presentation.persona

import com.velneno.common.domain.entity.UserPersonaDomainEntity

public data class PersonaSettingUiModel(
    val currentPersona: UserPersonaDomainEntity,
    val selectPersona: UserPersonaDomainEntity,
) {
    val hasChanged: Boolean = currentPersona.id != selectPersona.id
}
