/*
 * Models a comment with its reaction counts, reaction markers, replies and mentions, and derives a
 * map from mentioned user id to user when each instance is built. On a duplicate id, the later
 * mention wins. Because that map is not a constructor property, equals and hashCode ignore it,
 * while copy rebuilds it from the new mentions.
 */
package com.velneno.chat.domain.entity

import com.velneno.common.domain.entity.UserDomainEntity

data class CommentDetailDomainEntity(
    val content: String,
    val createTime: String,
    val updateTime: String,
    val id: String,
    val reactionsDistribution: ReactionsDistribution,
    val reactionsMap: ReactionsMap,
    val replyCount: Int,
    val user: UserDomainEntity,
    val replies: List<CommentDetailDomainEntity>,
    val mentions: List<Mention>
) {

    @JvmInline
    value class MentionedUserId(val value: String)

    // Mentioned users keyed by their user id.
    val mentionsById: MutableMap<MentionedUserId, UserDomainEntity> =
        mentions.associateTo(mutableMapOf()) { mention ->
            MentionedUserId(mention.mentionedUserId) to mention.mentionedUser
        }

    data class ReactionsDistribution(
        val angry: Int = 0,
        val care: Int = 0,
        val haha: Int = 0,
        val like: Int = 0,
        val love: Int = 0,
        val sad: Int = 0,
        val wow: Int = 0,
    ) {
        /**
         * Adds a signed delta to like and clamps the result at zero; for example, like 1 with
         * addLikes(-3) gives 0. The result is a new copy with the other counts unchanged.
         */
        fun addLikes(value: Int) = copy(like = (like + value).coerceAtLeast(0))
    }

    data class ReactionsMap(
        val angry: String = "",
        val care: String = "",
        val haha: String = "",
        val like: String = "",
        val sad: String = "",
        val wow: String = ""
    ) {
        /**
         * Returns a copy in which only like differs.
         */
        fun withLike(value: String): ReactionsMap = copy(like = value)
    }

    data class Mention(
        val id: String,
        val mentionedUser: UserDomainEntity,
        val mentionedUserId: String,
    ) {
        constructor(
            mentionedUser: UserDomainEntity,
            mentionedUserId: String
        ) : this(
            id = "",
            mentionedUser = mentionedUser,
            mentionedUserId = mentionedUserId
        )
    }

    /**
     * Starts a comment with zero reactions, zero reply count and no replies, and every argument
     * has a default.
     */
    constructor(
        content: String = "",
        createTime: String = "",
        updateTime: String = "",
        id: String = "",
        user: UserDomainEntity = UserDomainEntity(),
        mentions: List<Mention> = listOf()
    ) : this(
        content = content,
        createTime = createTime,
        updateTime = updateTime,
        id = id,
        user = user,
        reactionsDistribution = ReactionsDistribution(),
        reactionsMap = ReactionsMap(),
        replyCount = 0,
        replies = listOf(),
        mentions = mentions
    )

    companion object
}
