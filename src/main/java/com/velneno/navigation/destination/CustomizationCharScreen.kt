package com.velneno.navigation.destination

import kotlinx.serialization.Serializable

/**
 * Serializable argument-free singleton; equality and hashing come from the data object.
 */
@Serializable
data object CustomizationCharScreen
