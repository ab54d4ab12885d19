/*
 * Serializable field-less singleton; the data object gives it a readable toString.
 */
package com.velneno.navigation.destination

import kotlinx.serialization.Serializable

@Serializable
data object CreateCharacterScreen
