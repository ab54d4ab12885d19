/*
 * Serializable destination without parameters; as a data object, it has a single instance.
 */
package com.velneno.navigation.destination

import kotlinx.serialization.Serializable

@Serializable
data object NotificationSettingScreen
