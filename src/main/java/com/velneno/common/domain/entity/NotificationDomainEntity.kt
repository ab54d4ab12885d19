/*
 * Holds one in-app notification for display, with its kind-specific payload kept in a sealed
 * detail type. The raw type string and string map from the source go through
 * NotificationDetailType.fromTypeAndData, which picks the matching subclass and copies the keys it
 * needs. Each subclass passes a fixed NotificationType to the base class. Every subclass is
 * Parcelable through @Parcelize, so a detail can be put into a Bundle or Intent. markAsRead gives
 * a copy with read set and all other fields unchanged.
 */
package com.velneno.common.domain.entity

import android.os.Parcelable
import com.velneno.common.const_.NotificationType
import kotlinx.parcelize.Parcelize

/**
 * An immutable value. Equality compares every field, including the nested detail, so two entries
 * that differ only in read are not equal.
 */
data class NotificationDomainEntity(
    val id: String,
    val body: String,
    val imageUrl: String,
    val read: Boolean,
    val title: String,
    val createTime: String,
    val notificationDetailType: NotificationDetailType
) {
    companion object {
        /**
         * Declared as an extension inside the companion, so code outside this class must import
         * NotificationDomainEntity.Companion.markAsRead to call it. It builds a new instance
         * through copy and leaves the receiver as it was. Calling it on an entry that is already
         * read returns an equal copy.
         */
        fun NotificationDomainEntity.markAsRead(): NotificationDomainEntity {
            return copy(read = true)
        }
    }

    /**
     * The base class takes a NotificationType argument, and each subclass fixes its own. Code can
     * then read detail.type without matching on the subclass.
     */
    @Parcelize
    sealed class NotificationDetailType(val type: NotificationType) : Parcelable {
        companion object {
            /**
             * Never returns null and never throws. A null or unrecognized type gives Unknown. A
             * null data map, or any missing key, becomes an empty string in the result. For
             * example, the type "reviewCharacter" with only characterId = "c1" gives
             * ReviewCharacter("c1", "", ""). Keys that a branch does not read are ignored.
             */
            fun fromTypeAndData(
                type: String?,
                data: Map<String, String>?
            ): NotificationDetailType {
                // Types match only on the exact, case-sensitive strings listed. The string
                // "publishCharacter" maps to the PublicCharacter subclass.
                return when (type) {
                    "publishCharacter" -> {
                        val characterId = data?.get("characterId") ?: ""
                        PublicCharacter(characterId = characterId)
                    }

                    "reviewCharacter" -> {
                        val characterId = data?.get("characterId") ?: ""
                        val reviewId = data?.get("reviewId") ?: ""
                        val userAvatar = data?.get("userAvatar") ?: ""
                        ReviewCharacter(
                            characterId = characterId,
                            reviewId = reviewId,
                            userAvatar = userAvatar
                        )
                    }

                    "commentCharacter" -> {
                        // The comment-related branches all read the same four keys. Only the
                        // subclass they build, and so the NotificationType it carries, differs.
                        val characterId = data?.get("characterId") ?: ""
                        val parentCommentId = data?.get("parentCommentId") ?: ""
                        val commentId = data?.get("commentId") ?: ""
                        val userAvatar = data?.get("userAvatar") ?: ""
                        CommentCharacter(
                            characterId = characterId,
                            parentCommentId = parentCommentId,
                            commentId = commentId,
                            userAvatar = userAvatar
                        )
                    }

                    "replyComment" -> {
                        val characterId = data?.get("characterId") ?: ""
                        val parentCommentId = data?.get("parentCommentId") ?: ""
                        val commentId = data?.get("commentId") ?: ""
                        val userAvatar = data?.get("userAvatar") ?: ""
                        ReplyComment(
                            characterId = characterId,
                            parentCommentId = parentCommentId,
                            commentId = commentId,
                            userAvatar = userAvatar
                        )
                    }

                    "commentMention" -> {
                        val characterId = data?.get("characterId") ?: ""
                        val parentCommentId = data?.get("parentCommentId") ?: ""
                        val commentId = data?.get("commentId") ?: ""
                        val userAvatar = data?.get("userAvatar") ?: ""
                        CommentMention(
                            characterId = characterId,
                            parentCommentId = parentCommentId,
                            commentId = commentId,
                            userAvatar = userAvatar
                        )
                    }

                    "commentReaction" -> {
                        val characterId = data?.get("characterId") ?: ""
                        val parentCommentId = data?.get("parentCommentId") ?: ""
                        val commentId = data?.get("commentId") ?: ""
                        val userAvatar = data?.get("userAvatar") ?: ""
                        CommentReaction(
                            characterId = characterId,
                            parentCommentId = parentCommentId,
                            commentId = commentId,
                            userAvatar = userAvatar
                        )
                    }

                    "messageReaction" -> MessageReaction
                    "subscriptionPurchase" -> SubscriptionPurchase
                    "subscriptionRenewal" -> SubscriptionRenewal
                    "characterPurchase" -> {
                        val characterId = data?.get("characterId") ?: ""
                        // This uses return to exit fromTypeAndData directly instead of yielding a
                        // value from the when branch. The caller gets the same result either way,
                        // as with the two branches below.
                        return CharacterPurchase(characterId)
                    }

                    "characterSold" -> {
                        val characterId = data?.get("characterId") ?: ""
                        return CharacterSold(characterId)
                    }

                    "specialCharacterPurchase" -> {
                        val characterId = data?.get("characterId") ?: ""
                        return SpecialCharacterPurchase(characterId)
                    }

                    "creditPurchase" -> CreditPurchase
                    "newMessage" -> NewMessage
                    "newsAndUpdates" -> NewsAndUpdates
                    "newFollower" -> {
                        // The keys are read by name. The order of these reads and of the named
                        // constructor arguments has no effect on which field each value goes to.
                        val userAvatar = data?.get("userAvatar") ?: ""
                        val userId = data?.get("userId") ?: ""
                        NewFollower(
                            userId = userId,
                            userAvatar = userAvatar
                        )
                    }

                    else -> Unknown
                }
            }
        }

        /**
         * Carries only the character id taken from the "characterId" key, which may be empty.
         */
        @Parcelize
        data class PublicCharacter(val characterId: String) :
            NotificationDetailType(type = NotificationType.PUBLIC_CHARACTER)

        @Parcelize
        data class CharacterPurchase(val characterId: String) :
            NotificationDetailType(type = NotificationType.CHARACTER_PURCHASE)

        @Parcelize
        data class SpecialCharacterPurchase(val characterId: String) :
            NotificationDetailType(type = NotificationType.SPECIAL_CHARACTER_PURCHASE)

        @Parcelize
        data class CharacterSold(val characterId: String) :
            NotificationDetailType(type = NotificationType.CHARACTER_SOLD)

        /**
         * The fallback for a null or unmatched type. It has no payload, so code receiving it only
         * has detail.type to work with.
         */
        @Parcelize
        data object Unknown : NotificationDetailType(type = NotificationType.UNKNOWN)

        /**
         * Keeps the follower's id and avatar, each of which may be an empty string if the source
         * key was absent.
         */
        @Parcelize
        data class NewFollower(
            val userId: String,
            val userAvatar: String
        ) : NotificationDetailType(type = NotificationType.NEW_FOLLOWER)

        /**
         * Built only by the "reviewCharacter" branch, which reads three keys.
         */
        @Parcelize
        data class ReviewCharacter(
            val characterId: String,
            val reviewId: String,
            val userAvatar: String
        ) :
            NotificationDetailType(type = NotificationType.REVIEW_CHARACTER)

        /**
         * The types declared as data object have no payload. The factory returns the same single
         * instance for their type string on every call, and data object gives them a readable
         * toString.
         */
        @Parcelize
        data object CreditPurchase : NotificationDetailType(type = NotificationType.CREDIT_PURCHASE)

        @Parcelize
        data object NewMessage : NotificationDetailType(type = NotificationType.NEW_MESSAGE)

        @Parcelize
        data object NewsAndUpdates : NotificationDetailType(type = NotificationType.NEWS_AND_UPDATES)

        /**
         * CommentCharacter, ReplyComment, CommentMention and CommentReaction have the same four
         * fields. A when over the sealed class can still tell them apart by subclass. An empty
         * parentCommentId can come either from the source or from a missing key.
         */
        @Parcelize
        data class CommentCharacter(
            val characterId: String,
            val parentCommentId: String,
            val commentId: String,
            val userAvatar: String
        ) :
            NotificationDetailType(type = NotificationType.COMMENT_CHARACTER)

        @Parcelize
        data class ReplyComment(
            val characterId: String,
            val parentCommentId: String,
            val commentId: String,
            val userAvatar: String
        ) :
            NotificationDetailType(type = NotificationType.REPLY_COMMENT)

        @Parcelize
        data class CommentMention(
            val characterId: String,
            val parentCommentId: String,
            val commentId: String,
            val userAvatar: String
        ) :
            NotificationDetailType(type = NotificationType.COMMENT_MENTION)

        @Parcelize
        data class CommentReaction(
            val characterId: String,
            val parentCommentId: String,
            val commentId: String,
            val userAvatar: String
        ) :
            NotificationDetailType(type = NotificationType.COMMENT_REACTION)

        /**
         * Like the other payload-free kinds, this is chosen only by its exact type string.
         */
        @Parcelize
        data object SubscriptionRenewal :
            NotificationDetailType(type = NotificationType.SUBSCRIPTION_RENEWAL)

        @Parcelize
        data object SubscriptionPurchase :
            NotificationDetailType(type = NotificationType.SUBSCRIPTION_PURCHASE)

        /**
         * Has no payload. The factory does not read any key from the data map for this kind.
         */
        @Parcelize
        data object MessageReaction :
            NotificationDetailType(type = NotificationType.MESSAGE_REACTION)
    }
}
