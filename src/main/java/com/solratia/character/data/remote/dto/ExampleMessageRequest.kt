/*
 * One example chat message, made of text content and a type string.
 */
package com.solratia.character.data.remote.dto

import com.google.gson.annotations.SerializedName

data class ExampleMessageRequest (
    @SerializedName("content")
    private val content: String,
    @SerializedName("type")
    private val type: String
)
