/*
 * Serializable chat destination whose single characterId field is optional for callers.
 */
package com.velneno.navigation.destination

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Omitting characterId leaves it as an empty string rather than null.
 */
@Serializable @SerialName("com.velneno.navigation.destination.ChatScreen") data class ChatScreen(
    val characterId: String = ""
)
