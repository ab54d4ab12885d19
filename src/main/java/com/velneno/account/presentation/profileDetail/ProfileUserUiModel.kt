package com.velneno.account.presentation.profileDetail

import com.velneno.common.domain.entity.CharacterDomainEntity

/**
 * Wraps one updated character entity so the UI receives it as a single value.
 */
data class ProfileUserUiModel(
    val updateCharacter: CharacterDomainEntity
)
