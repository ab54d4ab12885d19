/*
 * Serializable singleton carrying no data; decoding yields the same instance.
 */
package com.velneno.navigation.destination

import kotlinx.serialization.Serializable

@Serializable
data object GenerateImageScreen
