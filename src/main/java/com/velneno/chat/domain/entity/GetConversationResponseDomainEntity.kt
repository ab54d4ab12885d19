/*
 * One page of conversations, with a nullable token for requesting the following page.
 */
package com.velneno.chat.domain.entity

import androidx.compose.runtime.Immutable

@Immutable
data class GetConversationResponseDomainEntity(
    val conversations: List<ConversationDomainEntity>,
    val nextPageToken: String?
)
