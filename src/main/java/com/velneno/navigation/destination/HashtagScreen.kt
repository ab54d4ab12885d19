/*
 * Serializable field-less singleton; data object supplies equals, hashCode and toString.
 */
package com.velneno.navigation.destination

import kotlinx.serialization.Serializable

@Serializable
data object HashtagScreen
