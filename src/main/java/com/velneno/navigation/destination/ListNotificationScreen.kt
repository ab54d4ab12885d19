/*
 * Argument-free destination as a serializable data object, so one shared instance.
 */
package com.velneno.navigation.destination

import kotlinx.serialization.Serializable

@Serializable
data object ListNotificationScreen
