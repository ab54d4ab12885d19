/*
 * Holds a Discord reward's amount, its received flag, and the invitation's link and name.
 */
package com.velneno.community_bot.domain.entity

data class DiscordRewardInfoEntity(
    val amount: Int,
    val invitation: InvitationDomainEntity,
    val received: Boolean
) {
    data class InvitationDomainEntity(
        val link: String,
        val name: String
    )
}
