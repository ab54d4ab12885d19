/*
 * Serializable destination carrying a required characterId and two optional preload ids.
 */
package com.velneno.navigation.destination

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The review and comment ids default to null, so callers may omit them.
 */
@Serializable @SerialName("com.velneno.navigation.destination.CharDetailScreen") data class CharDetailScreen(
    val characterId: String,
    val preloadReviewId : String? = null,
    val preLoadCommentId : String? = null
)
