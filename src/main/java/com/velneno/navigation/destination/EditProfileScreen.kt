/*
 * Serializable singleton with no fields, so every use encodes identically.
 */
package com.velneno.navigation.destination

import kotlinx.serialization.Serializable

@Serializable
data object EditProfileScreen
