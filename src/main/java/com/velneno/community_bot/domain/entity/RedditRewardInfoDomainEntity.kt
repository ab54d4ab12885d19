/*
 * Holds a referral code's Reddit post counts, reward amount and date, with hashing and the string
 * form written by hand.
 */
package com.velneno.community_bot.domain.entity

data class RedditRewardInfoDomainEntity(
    val postCount: Int,
    val postRemaining: Int,
    val rewardAmount: Int,
    val date: String,
    val referralCode: String
) {
    // Hashing and the string form follow the order date, postCount, postRemaining, referralCode, rewardAmount.
    override fun hashCode(): Int {
        // Each later field folds in as result * 31 + its hash, so the field order changes the
        // value; the generated equals compares the same five fields, so equal objects still hash
        // alike.
        var result = date.hashCode()
        result = result * 31 + postCount.hashCode()
        result = result * 31 + postRemaining.hashCode()
        result = result * 31 + referralCode.hashCode()
        return result * 31 + rewardAmount.hashCode()
    }

    override fun toString(): String =
        "RedditRewardInfoDomainEntity(date=$date, postCount=$postCount, postRemaining=$postRemaining, " +
            "referralCode=$referralCode, rewardAmount=$rewardAmount)"
}
