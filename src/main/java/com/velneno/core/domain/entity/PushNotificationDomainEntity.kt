package com.velneno.core.domain.entity

import android.app.PendingIntent
import android.net.Uri
import com.velneno.common.domain.entity.NotificationDomainEntity

/**
 * A push message ready for the system tray: what it shows, what a tap opens and the channel it
 * goes to.
 */
data class PushNotificationDomainEntity(
    val title: String,
    val imageUrl: Uri?,
    val intent: PendingIntent,
    val data: NotificationDomainEntity.NotificationDetailType,
    val channelType: NotificationChannelType,
    val body: String? = null,
) {
    /** A tray channel: its id and the title the system settings show for it. */
    enum class NotificationChannelType(val channel: Channel, val title: String) {
        NEWS_AND_UPDATES(Channel("news_and_updates"), "News and updates"),
        FOLLOWING(Channel("following"), "New followers"),
        FOLLOW(Channel("follow"), "Creators you follow"),
        REVIEW_CHARACTER(Channel("review_character"), "Character reviews"),
        COMMENT_CHARACTER(Channel("comment_character"), "Character comments"),
        REPLY_COMMENT(Channel("reply_comment"), "Comment replies"),
        COMMENT_MENTION(Channel("comment_mention"), "Mentions"),
        COMMENT_REACTION(Channel("comment_reaction"), "Comment reactions"),
        SYSTEM(Channel("system"), "System"),
    }

    /** The id a tray channel is registered under. */
    data class Channel(val id: String)
}
