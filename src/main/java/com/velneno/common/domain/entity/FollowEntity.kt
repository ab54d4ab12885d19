package com.velneno.common.domain.entity

/**
 * A follow the user made: who followed (userId) what (targetId, of targetType).
 */
data class FollowEntity(
    val createdAt: String,
    val id: String,
    val targetId: String,
    val targetType: Type,
    val updatedAt: String,
    val userId: String,
) {
    /** value is the wire form of what is followed; Unknown for any other. */
    enum class Type(val value: String) {
        User("user"),
        Unknown(""),
    }
}
