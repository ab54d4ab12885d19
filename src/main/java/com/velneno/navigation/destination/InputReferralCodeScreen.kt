/*
 * Serializable data object with no fields, holding no per-use state.
 */
package com.velneno.navigation.destination

import kotlinx.serialization.Serializable

@Serializable
data object InputReferralCodeScreen
