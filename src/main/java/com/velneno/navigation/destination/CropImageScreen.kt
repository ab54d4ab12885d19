/*
 * Serializable singleton without arguments, so it carries no state to encode.
 */
package com.velneno.navigation.destination

import kotlinx.serialization.Serializable

@Serializable
data object CropImageScreen
