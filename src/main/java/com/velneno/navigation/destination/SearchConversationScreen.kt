/*
 * Argument-free serializable destination; a single data object instance represents it everywhere.
 */
package com.velneno.navigation.destination

import kotlinx.serialization.Serializable

@Serializable
data object SearchConversationScreen
