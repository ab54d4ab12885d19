/*
 * Defines ChatGraph as a serializable singleton that is also a BottomNavScreen.
 */
package com.velneno.navigation.destination

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The explicit SerialName keeps the encoded name fixed if the object is renamed.
 */
@Serializable @SerialName("com.velneno.navigation.destination.ChatGraph") data object ChatGraph : BottomNavScreen()
