/*
 * Gson-read page of character comments as CommentDetailDto items, with a nextPageToken for paging.
 */
package com.velneno.chat.data.remote.dto

import com.google.gson.annotations.SerializedName

data class ListCommentsCharacterResponse(
    @SerializedName("comments") val comments: List<CommentDetailDto>?,
    @SerializedName("nextPageToken") val nextPageToken: String?,
)
