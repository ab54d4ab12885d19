/*
 * Serializable singleton that is also a BottomNavScreen subtype, no fields.
 */
package com.velneno.navigation.destination

import kotlinx.serialization.Serializable

@Serializable
data object ExploreGraph : BottomNavScreen()
