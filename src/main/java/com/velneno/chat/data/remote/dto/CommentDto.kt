/*
 * Flat Gson-mapped comment record that points to its target through the targetId and targetType
 * strings and to its author through userId, with timestamps left as unparsed strings.
 */
package com.velneno.chat.data.remote.dto

import com.google.gson.annotations.SerializedName

data class CommentDto(
    @SerializedName("id")
    var id: String?,
    
    @SerializedName("targetId")
    var targetId: String?,
    
    @SerializedName("userId")
    var userId: String?,
    
    @SerializedName("content")
    var content: String?,
    
    @SerializedName("createTime")
    var createTime: String?,
    
    @SerializedName("updateTime")
    var updateTime: String?,
    
    @SerializedName("targetType")
    var targetType: String?
)
