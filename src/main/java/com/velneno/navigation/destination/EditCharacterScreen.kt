/*
 * Serializable value holding one characterId; instances with equal ids compare equal.
 */
package com.velneno.navigation.destination

import kotlinx.serialization.Serializable

@Serializable
data class EditCharacterScreen(val characterId: String)
