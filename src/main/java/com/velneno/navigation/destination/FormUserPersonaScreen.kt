/*
 * Serializable singleton with no arguments; one shared instance serves all uses.
 */
package com.velneno.navigation.destination

import kotlinx.serialization.Serializable

@Serializable
data object FormUserPersonaScreen
