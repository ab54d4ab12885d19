/*
 * Serializable key whose only data is the required categoryId string.
 */
package com.velneno.navigation.destination

import kotlinx.serialization.Serializable

@Serializable
data class CommunityCastScreen(val categoryId: String)
