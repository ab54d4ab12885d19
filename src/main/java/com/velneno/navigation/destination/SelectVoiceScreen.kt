/*
 * Serializable destination with no fields, so its encoded form carries no data.
 */
package com.velneno.navigation.destination

import kotlinx.serialization.Serializable

@Serializable
data object SelectVoiceScreen
