/*
 * Serializable destination whose only argument, the userId string, is required with no default.
 */
package com.velneno.navigation.destination

import kotlinx.serialization.Serializable

@Serializable
data class ProfileOtherScreen(val userId: String)
