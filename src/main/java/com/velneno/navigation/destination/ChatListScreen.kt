/*
 * Declares ChatListScreen as a serializable singleton destination whose serial name is fixed
 * explicitly.
 */
package com.velneno.navigation.destination

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable @SerialName("com.velneno.navigation.destination.ChatListScreen") data object ChatListScreen
