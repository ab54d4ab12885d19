/*
 * Serializable key that requires a simulinkId string and holds nothing else.
 */
package com.velneno.navigation.destination

import kotlinx.serialization.Serializable

@Serializable
data class CreateSimulinkCharacterScreen(val simulinkId: String)
