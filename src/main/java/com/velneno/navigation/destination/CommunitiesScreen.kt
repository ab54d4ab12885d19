/*
 * Serializable singleton with no fields, so every instance is equal and encodes identically.
 */
package com.velneno.navigation.destination

import kotlinx.serialization.Serializable

@Serializable
data object CommunitiesScreen
