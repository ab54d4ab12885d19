package com.velneno.common.data.remote.centrifugo

/**
 * The "type" of a realtime publication; typeName is its wire string.
 */
enum class CentrifugoPublicationEventType(val typeName: String) {
    Message("message"),
    CreditsChange("creditsChange"),
    PurchaseSubscription("purchaseSubscription"),
    SubscriptionExpiration("subscriptionExpiration"),
    CancelSubscription("cancelSubscription"),
    PurchaseCharacter("purchaseCharacter"),
}
