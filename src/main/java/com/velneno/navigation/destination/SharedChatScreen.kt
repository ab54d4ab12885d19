/*
 * Serializable navigation route whose only argument is the conversationArchiveId string.
 */
package com.velneno.navigation.destination

import kotlinx.serialization.Serializable

@Serializable
data class SharedChatScreen(val conversationArchiveId: String)
