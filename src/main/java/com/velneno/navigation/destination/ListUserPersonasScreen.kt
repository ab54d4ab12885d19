/*
 * Serializable data object destination carrying no arguments; its toString is its name.
 */
package com.velneno.navigation.destination

import kotlinx.serialization.Serializable

@Serializable
data object ListUserPersonasScreen
