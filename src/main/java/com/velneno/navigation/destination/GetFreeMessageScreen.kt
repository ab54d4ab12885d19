/*
 * Serializable value with one flag; decoding input lacking the field gives false.
 */
package com.velneno.navigation.destination

import kotlinx.serialization.Serializable

@Serializable
data class GetFreeMessageScreen(val requestFocusToWatchAd: Boolean = false)
