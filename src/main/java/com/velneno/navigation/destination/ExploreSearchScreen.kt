/*
 * Serializable field-less singleton; equality and toString come from data object.
 */
package com.velneno.navigation.destination

import kotlinx.serialization.Serializable

@Serializable
data object ExploreSearchScreen
