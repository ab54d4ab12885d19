/*
 * Body for creating a conversation, listing its characters and users as small objects that carry
 * only an id.
 */
package com.velneno.chat.data.remote.dto

import com.google.gson.annotations.SerializedName

data class CreateConversationRequest(
        @SerializedName("characters") val characters: List<Character>,
        @SerializedName("users") val users: List<User>,
        @SerializedName("alternativeGreetingIndex") val alternativeGreetingIndex: Int?,
        @SerializedName("backgroundImage") val backgroundImage: String?
) {
    /**
     * Each id is wrapped in an object so that it serializes as {"id": ...} inside the characters
     * and users arrays.
     */
    data class Character(@SerializedName("id") val id: String)
    data class User(@SerializedName("id") val id: String)
}
