/*
 * Describes a comment as Gson reads it from JSON: its text, its timestamps kept as strings, a
 * reply count, the author, its mentions, and two per-reaction objects keyed by the same seven
 * reaction names. Every field is nullable and mutable, so a key missing from the payload leaves
 * that property null.
 */
package com.velneno.chat.data.remote.dto

import com.velneno.common.data.remote.dto.UserDto
import com.google.gson.annotations.SerializedName

/**
 * The Kotlin names reactionStats and reactionTypes differ from their JSON keys, so the
 * SerializedName values, not the property names, must match the payload.
 */
data class CommentDetailDto(
    @SerializedName("content")
    var content: String?,
    
    @SerializedName("createTime")
    var createTime: String?,
    
    @SerializedName("updateTime")
    var updateTime: String?,
    
    @SerializedName("id")
    var id: String?,
    
    @SerializedName("reactionsDistribution")
    var reactionStats: ReactionsDistribution?,
    
    @SerializedName("reactionsMap")
    var reactionTypes: ReactionsMap?,
    
    @SerializedName("replyCount")
    var replyCount: Int?,
    
    @SerializedName("user")
    var user: UserDto?,
    
    @SerializedName("mentions")
    var mentions: List<Mention>?
) {

    /**
     * Holds the nested mentioned user and that user's id as separate fields, and either one may be
     * null on its own.
     */
    data class Mention(
        @SerializedName("id")
        var id: String?,
        
        @SerializedName("mentionedUser")
        var mentionedUser: UserDto?,
        
        @SerializedName("mentionedUserId")
        var mentionedUserId: String?
    )
    
    /**
     * Holds one string per reaction key, parallel to the integer fields of ReactionsDistribution.
     */
    data class ReactionsMap(
        @SerializedName("angry")
        var angry: String?,
        @SerializedName("care")
        var care: String?,
        @SerializedName("haha")
        var haha: String?,
        @SerializedName("like")
        var like: String?,
        @SerializedName("love")
        var love: String?,
        @SerializedName("sad")
        var sad: String?,
        @SerializedName("wow")
        var wow: String?
    )
    
    data class ReactionsDistribution(
        @SerializedName("angry")
        var angry: Int?,
        @SerializedName("care")
        var care: Int?,
        @SerializedName("haha")
        var haha: Int?,
        @SerializedName("like")
        var like: Int?,
        @SerializedName("love")
        var love: Int?,
        @SerializedName("sad")
        var sad: Int?,
        @SerializedName("wow")
        var wow: Int?
    )

}
