package com.velneno.chat.domain.entity

/**
 * One reaction of a user on a target (a comment).
 */
data class ReactionDomainEntity(
    val id: String = "",
    val type: ReactionType = ReactionType.Like,
    val targetType: TargetType = TargetType.Comment,
    val targetId: String = "",
    val userId: String = "",
) {
    /** value is the wire form of the reaction. */
    enum class ReactionType(val value: String) {
        Like("like"),
    }

    /** value is the wire form of what the reaction is on. */
    enum class TargetType(val value: String) {
        Comment("comment"),
    }
}
