/*
 * Serializable key carrying a characterId plus an optional preLoadCommentId, null unless given.
 */
package com.velneno.navigation.destination

import kotlinx.serialization.Serializable

@Serializable
data class CommentCharScreen(
    val characterId: String,
    val preLoadCommentId: String? = null
)
