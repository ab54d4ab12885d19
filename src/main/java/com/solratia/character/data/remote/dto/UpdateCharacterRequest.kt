/*
 * Gson request body for editing a character; it sends a subset of the creation fields under the
 * same JSON keys.
 */
package com.solratia.character.data.remote.dto

import com.velneno.common.data.remote.dto.CategoryDto
import com.velneno.common.data.remote.dto.HashtagDto
import com.google.gson.annotations.SerializedName

/**
 * Compared with CreateCharacterRequest it lacks creatorId, firstMessage, longDescription,
 * personality, scenario, systemPrompt and simulinkId. Here avatar is nullable, so with Gson's
 * default null handling an update can leave the avatar out.
 */
data class UpdateCharacterRequest(
    @SerializedName("displayName")
    private val displayName: String,
    @SerializedName("categories")
    private val categories: List<CategoryDto>,
    @SerializedName("hashtags")
    private val hashtags: List<HashtagDto>,
    @SerializedName("shortDescription")
    private val shortDescription: String,
    @SerializedName("creatorNote")
    private val creatorNote: String?,
    @SerializedName("voiceId")
    private val voiceId: String?,
    @SerializedName("exampleMessages")
    private val exampleMessages: List<List<ExampleMessageRequest>>?,
    @SerializedName("avatar")
    private val avatar: String?,
    @SerializedName("alternativeGreetings")
    private val alternativeGreetings: List<String>,
    @SerializedName("backgroundImage")
    private val backgroundImage: String?,
    @SerializedName("visibility")
    private val visibility: String,
    @SerializedName("unfilter")
    private val unfilter: Boolean?,
)
