package com.velneno.community_bot.domain.usecase

import com.velneno.community_bot.domain.repository.CommunityBotRepository

/**
 * The repository stays a public property, readable by any holder of this use case.
 */
class GetDiscordRewardInfoUseCase(val repository: CommunityBotRepository) {
    }
