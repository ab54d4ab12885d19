package com.velneno.common.const_

/**
 * The kinds of notification; value is the wire name (a push's "notificationType", a setting's
 * notificationType.title). PushNotificationService picks the tray channel by ordinal, so the
 * order of the constants matters.
 */
enum class NotificationType(val value: String) {
    NEWS_AND_UPDATES("newsAndUpdates"),
    NEW_MESSAGE("newMessage"),
    NEW_FOLLOWER("newFollower"),
    CREDIT_PURCHASE("creditPurchase"),
    SUBSCRIPTION_PURCHASE("subscriptionPurchase"),
    REVIEW_CHARACTER("reviewCharacter"),
    REPLY_COMMENT("replyComment"),
    COMMENT_MENTION("commentMention"),
    COMMENT_REACTION("commentReaction"),
    COMMENT_CHARACTER("commentCharacter"),
    PUBLIC_CHARACTER("publishCharacter"),
    MESSAGE_REACTION("messageReaction"),
    SUBSCRIPTION_RENEWAL("subscriptionRenewal"),
    CHARACTER_PURCHASE("characterPurchase"),
    CHARACTER_SOLD("characterSold"),
    SPECIAL_CHARACTER_PURCHASE("specialCharacterPurchase"),
    UNKNOWN(""),
}
