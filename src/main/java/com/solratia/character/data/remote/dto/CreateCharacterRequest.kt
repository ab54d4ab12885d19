/*
 * Gson request body for creating a character, with each property tied to its JSON key by
 * @SerializedName. All properties are private, so code outside the class can build and serialize
 * an instance but cannot read its fields back.
 */
package com.solratia.character.data.remote.dto

import com.velneno.common.data.remote.dto.CategoryDto
import com.velneno.common.data.remote.dto.HashtagDto
import com.google.gson.annotations.SerializedName

/**
 * Nullable types mark the optional fields: exampleMessages, scenario, creatorNote, voiceId,
 * systemPrompt, backgroundImage, unfilter and simulinkId. Gson leaves null fields out of the JSON
 * by default, unless its builder turns on serializeNulls. exampleMessages is a list of
 * conversations, and each conversation is a list of messages. alternativeGreetings is non-null, so
 * it is always sent, as an empty array when there are no greetings.
 */
data class CreateCharacterRequest(
    @SerializedName("avatar")
    private val avatar: String,
    @SerializedName("creatorId")
    private val creatorId: String,
    @SerializedName("displayName")
    private val displayName: String,
    @SerializedName("exampleMessages")
    private val exampleMessages: List<List<ExampleMessageRequest>>?,
    @SerializedName("firstMessage")
    private val firstMessage: String,
    @SerializedName("longDescription")
    private val longDescription: String,
    @SerializedName("personality")
    private val personality: String,
    @SerializedName("scenario")
    private val scenario: String?,
    @SerializedName("visibility")
    private val visibility: String,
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
    @SerializedName("alternativeGreetings")
    private val alternativeGreetings: List<String>,
    @SerializedName("systemPrompt")
    private val systemPrompt: String?,
    @SerializedName("backgroundImage")
    private val backgroundImage: String?,
    @SerializedName("unfilter")
    private val unfilter: Boolean?,
    @SerializedName("simulinkId")
    private val simulinkId: String?
)
