/*
 * Parameterless serializable destination; data object gives it a readable toString and equals.
 */
package com.velneno.navigation.destination

import kotlinx.serialization.Serializable

@Serializable
data object PersonaSettingScreen
