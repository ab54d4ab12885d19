package com.velneno.navigation.destination

import kotlinx.serialization.Serializable

/**
 * Serializable singleton that is also a BottomNavScreen subtype, usable wherever one is expected.
 */
@Serializable
data object CustomCharacterGraph : BottomNavScreen()
