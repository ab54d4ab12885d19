/*
 * Serializable data object with no arguments, among the navigation destinations.
 */
package com.velneno.navigation.destination

import kotlinx.serialization.Serializable

@Serializable
internal data object StoryType
