/*
 * Serializable destination needing a userId; uniqueName defaults empty, tab flag false.
 */
package com.velneno.navigation.destination

import kotlinx.serialization.Serializable

@Serializable
data class ListFollowsScreen(
    val userId: String,
    val uniqueName: String = "",
    val shouldShowFollowingTab: Boolean = false
)
