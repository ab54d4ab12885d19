/*
 * Defines the UI model that wraps one character entity, and the enum of own-profile tabs, each
 * tied to a string resource for its title.
 */
package com.velneno.account.presentation.profileDetail

import androidx.annotation.StringRes
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.domain.entity.CharacterDomainEntity

/**
 * Equality of this data class rests only on CharacterDomainEntity's equals.
 */
data class ProfileUserUiModel(
    val character: CharacterDomainEntity
)

/** The tabs of the own profile, in pager order. */
enum class TabProfileUser(@StringRes val titleRes: Int) {
    Public(R.string.profileUser_tabPublic),
    Private(R.string.profileUser_tabPrivate),
    Rated(R.string.profileUser_tabRated),
    Purchased(R.string.profileUser_tabPurchased),
}
