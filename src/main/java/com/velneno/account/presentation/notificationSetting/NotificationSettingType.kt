package com.velneno.account.presentation.notificationSetting

import androidx.annotation.StringRes
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.const_.NotificationType

/**
 * One in-app notification switch: which kind it is and whether it is on.
 */
data class NotificationSettingType(
    val inAppNotificationItem: NotificationItemSetting,
    val isOn: Boolean,
) {
    /**
     * The kinds a user can switch; str is the kind's wire name, the key the server's
     * notificationSettings and notificationKind use.
     */
    enum class NotificationItemSetting(
        val type: NotificationType,
        @StringRes val title: Int,
        @StringRes val description: Int,
    ) {
        NEW_FOLLOWER(NotificationType.NEW_FOLLOWER, R.string.notificationSetting_newFollower_title, R.string.notificationSetting_newFollower_description),
        REVIEW_CHARACTER(NotificationType.REVIEW_CHARACTER, R.string.notificationSetting_reviewCharacter_title, R.string.notificationSetting_reviewCharacter_description),
        COMMENT_CHARACTER(NotificationType.COMMENT_CHARACTER, R.string.notificationSetting_commentCharacter_title, R.string.notificationSetting_commentCharacter_description),
        REPLY_COMMENT(NotificationType.REPLY_COMMENT, R.string.notificationSetting_replyComment_title, R.string.notificationSetting_replyComment_description),
        COMMENT_MENTION(NotificationType.COMMENT_MENTION, R.string.notificationSetting_commentMention_title, R.string.notificationSetting_commentMention_description),
        COMMENT_REACTION(NotificationType.COMMENT_REACTION, R.string.notificationSetting_commentReaction_title, R.string.notificationSetting_commentReaction_description),
        NEW_MESSAGE(NotificationType.NEW_MESSAGE, R.string.notificationSetting_newMessage_title, R.string.notificationSetting_newMessage_description),
        NEWS_AND_UPDATES(NotificationType.NEWS_AND_UPDATES, R.string.notificationSetting_newsAndUpdates_title, R.string.notificationSetting_newsAndUpdates_description);

        val str: String get() = type.value
    }

    /** A kind switched on needs the system's notification permission. */
    val requiresNotificationPermission: Boolean get() = isOn

    fun withChecked(checked: Boolean) = copy(isOn = checked)
}
