/*
 * Serializable destination with one required argument, characterId, and no default value.
 */
package com.velneno.navigation.destination

import kotlinx.serialization.Serializable

@Serializable
data class ReviewCharScreen(val characterId: String)
