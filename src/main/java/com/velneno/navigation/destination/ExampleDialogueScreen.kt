/*
 * Field-less serializable singleton; its single instance is the only value.
 */
package com.velneno.navigation.destination

import kotlinx.serialization.Serializable

@Serializable
data object ExampleDialogueScreen
