/*
 * One page of comment details, with a nullable token for the following page.
 */
package com.velneno.chat.domain.entity

data class ListCommentsCharacterDomainEntity(
    val comments: List<CommentDetailDomainEntity>,
    val nextPageToken: String?
)
