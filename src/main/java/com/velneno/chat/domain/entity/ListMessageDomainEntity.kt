/*
 * One page of messages, with a nullable token for the following page.
 */
package com.velneno.chat.domain.entity

import androidx.compose.runtime.Immutable

@Immutable
data class ListMessageDomainEntity(
    val messages: List<MessageDomainEntity>,
    val nextPageToken: String?
)
