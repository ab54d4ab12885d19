/*
 * Wraps one persona entity for the UI, defaulting to an empty UserPersonaDomainEntity.
 */
package com.velneno.account.presentation.userPersona

import com.velneno.common.domain.entity.UserPersonaDomainEntity

data class UserPersonaUiModel(
    val userPersona: UserPersonaDomainEntity = UserPersonaDomainEntity()
)
