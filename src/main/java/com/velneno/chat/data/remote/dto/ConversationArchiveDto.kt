/*
 * Gson-mapped archive of a conversation that wraps a nested ConversationDto with visibility,
 * restart and share-link times as raw strings, plus optional title, description and image
 * metadata.
 */
package com.velneno.chat.data.remote.dto

import com.google.gson.annotations.SerializedName

data class ConversationArchiveDto(
    @SerializedName("id")
    var id: String?,
    
    @SerializedName("metadata")
    var metadata: Metadata?,
    
    @SerializedName("restartTime")
    var restartTime: String?,
    
    @SerializedName("shareLinkUpdateTime")
    var shareLinkUpdateTime: String?,
    
    @SerializedName("visibility")
    var visibility: String?,
    
    @SerializedName("conversation")
    var conversation: ConversationDto?
) {

    /**
     * All three strings are nullable, so a metadata object with missing keys still parses.
     */
    data class Metadata(
        @SerializedName("description")
        var description: String?,
        @SerializedName("image")
        var image: String?,
        @SerializedName("title")
        var title: String?,
    )
}
