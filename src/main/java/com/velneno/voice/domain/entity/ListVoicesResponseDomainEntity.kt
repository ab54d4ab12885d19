/*
 * Holds one page of mapped voices and the server's token for the next page.
 */
package com.velneno.voice.domain.entity

import androidx.compose.runtime.Immutable

@Immutable
data class ListVoicesResponseDomainEntity(
    val voices: List<VoiceDomainEntity>,
    val nextPageToken: String?
)
