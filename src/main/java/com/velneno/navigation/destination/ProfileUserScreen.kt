/*
 * Destination with no arguments, unlike ProfileOtherScreen, which requires a userId.
 */
package com.velneno.navigation.destination

import kotlinx.serialization.Serializable

@Serializable
data object ProfileUserScreen
