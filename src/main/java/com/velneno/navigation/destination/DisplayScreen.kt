package com.velneno.navigation.destination

import kotlinx.serialization.Serializable

/**
 * Serializable singleton holding no fields, so it encodes without any argument values.
 */
@Serializable
data object DisplayScreen
