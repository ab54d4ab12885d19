/*
 * Turns a hashtag list response into a list of domain hashtags.
 */
package com.solratia.character.data.mapping

import com.solratia.character.data.remote.dto.ListHashtagsResponse
import com.velneno.common.data.mapping.toHashtagDomain

/**
 * A null hashtags field gives an empty list, never null.
 */
fun ListHashtagsResponse.toHashtagList() =
    hashtags?.map { it.toHashtagDomain() } ?: emptyList()
