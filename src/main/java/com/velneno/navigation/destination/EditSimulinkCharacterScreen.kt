/*
 * Serializable value carrying one characterId string; data class equality compares ids.
 */
package com.velneno.navigation.destination

import kotlinx.serialization.Serializable

@Serializable
data class EditSimulinkCharacterScreen(val characterId: String)
