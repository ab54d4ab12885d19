package com.velneno.community_bot.domain.usecase

import javax.inject.Inject

import com.velneno.community_bot.domain.repository.CommunityBotRepository

/**
 * The repository stays a public property, readable by any holder of this use case.
 */
class GetDiscordRewardInfoUseCase @Inject constructor(val repository: CommunityBotRepository) {
    /** The Discord community reward for this referral code. */
    suspend operator fun invoke(referralCode: String) = repository.getDiscordRewardInfo(referralCode)
}
