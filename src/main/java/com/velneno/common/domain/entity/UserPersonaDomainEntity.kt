/*
 * Holds user persona profile data whose avatar URL can be sized on request.
 */
package com.velneno.common.domain.entity

data class UserPersonaDomainEntity(
    val avatar: String = "",
    val backgroundStory: String = "",
    val displayName: String = "",
    val gender: String = "",
    val personality: String = "",
    val selfDescription: String = "",
    val id: String = "",
    val default: Boolean = false,
) {
    /**
     * Appends the same size as width and height, so size 64 turns avatar into avatar?w=64&h=64.
     */
    fun avatarUrl(size: Int): String {
        return "$avatar?w=${size}&h=${size}"
    }
}
