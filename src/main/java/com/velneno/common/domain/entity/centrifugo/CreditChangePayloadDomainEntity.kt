package com.velneno.common.domain.entity.centrifugo

/**
 * A change of the user's credit balance pushed over the realtime socket. amount is signed:
 * negative when credits are spent.
 */
data class CreditChangePayloadDomainEntity(
    val amount: Int,
    val eventName: EventName,
    val eventType: String,
    val postBalance: Int,
    val preBalance: Int,
) {
    /** What caused the change; value is its wire string, Unknown for any other. */
    enum class EventName(val value: String) {
        PurchaseCredit("purchaseCredit"),
        InviterReward("inviterReward"),
        DiscordReward("discordReward"),
        RedditReward("redditReward"),
        AdmobReward("admobReward"),
        AdmobSSVReward("admobSSVReward"),
        AdmobSDKReward("admobSDKReward"),
        AppLovinReward("appLovinReward"),
        Unknown(""),
    }
}
