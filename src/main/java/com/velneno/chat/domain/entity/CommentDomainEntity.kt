package com.velneno.chat.domain.entity

/**
 * A comment as the server returns it after it is made; parent is the comment it replies to, if
 * any.
 */
data class CommentDomainEntity(
    val id: String = "",
    val content: String = "",
    val createTime: String = "",
    val targetId: String = "",
    val targetType: TargetType = TargetType.Unknown,
    val updateTime: String = "",
    val userId: String = "",
    val parent: CommentDomainEntity? = null,
) {
    /** value is the wire form of what the comment is on. */
    enum class TargetType(val value: String) {
        Character("character"),
        Unknown(""),
    }
}
