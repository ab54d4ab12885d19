/*
 * Declares AccountScreen as a serializable singleton destination with a fixed serial name.
 */
package com.velneno.navigation.destination

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable @SerialName("com.velneno.navigation.destination.AccountScreen") data object AccountScreen
