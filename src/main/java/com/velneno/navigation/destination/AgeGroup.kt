/*
 * Declares AgeGroup as a serializable singleton with a fixed, package-qualified serial name.
 */
package com.velneno.navigation.destination

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable @SerialName("com.velneno.navigation.destination.AgeGroup") data object AgeGroup
