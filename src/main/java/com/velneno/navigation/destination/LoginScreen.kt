/*
 * Singleton destination with no arguments, encoded by kotlinx.serialization as an object.
 */
package com.velneno.navigation.destination

import kotlinx.serialization.Serializable

@Serializable
data object LoginScreen
