/*
 * Describes a character record as Gson reads it from JSON, including nested statistic and
 * rating-distribution types. Every property is nullable, so a key missing from the payload leaves
 * its property null instead of failing the parse. Category, creator, hashtag and review data use
 * their own DTO types.
 */
package com.velneno.common.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Each property reads the JSON key named in its annotation. The key conversationArchiveId is read
 * into currentArchiveId, so the code name and the payload name differ there. Because this is a
 * data class, equality, hashing and copy cover every constructor property.
 */
data class CharacterDto(
    @SerializedName("avatar")
    val avatar: String?,
    @SerializedName("categories")
    val categories: List<CategoryDto>?,
    @SerializedName("createTime")
    val createTime: String?,
    @SerializedName("displayName")
    val displayName: String?,
    @SerializedName("exampleMessage")
    val exampleMessage: String?,
    @SerializedName("firstMessage")
    val firstMessage: String?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("longDescription")
    val longDescription: String?,
    @SerializedName("personality")
    val personality: String?,
    @SerializedName("scenario")
    val scenario: String?,
    @SerializedName("shortDescription")
    val shortDescription: String?,
    @SerializedName("visibility")
    val visibility: String?,
    @SerializedName("conversationId")
    val conversationId: String?,
    @SerializedName("alternativeGreetings")
    val alternativeGreetings: List<String>?,
    @SerializedName("creatorId")
    val creatorId: String?,
    @SerializedName("backgroundImage")
    val backgroundImage: String?,
    @SerializedName("sku")
    val sku: String?,
    @SerializedName("purchased")
    val purchased: Boolean?,
    @SerializedName("conversationArchiveId")
    val currentArchiveId: String?,
    @SerializedName("voiceId")
    val voiceId: String?,
    @SerializedName("creatorNote")
    val creatorNote: String?,
    @SerializedName("creator")
    val creator: UserDto?,
    @SerializedName("hashtags")
    val hashtags: List<HashtagDto>?,
    @SerializedName("nsfw")
    val nsfw: Boolean?,
    @SerializedName("statistic")
    val statistic: StatisticDto?,
    @SerializedName("userReview")
    val userReview: ReviewDto?,
    @SerializedName("systemPrompt")
    val systemPrompt: String?,
    @SerializedName("exampleMessages")
    val exampleMessages: List<String>?,
    @SerializedName("simulinkId")
    val simulinkId: String?
) {
    // Aggregate figures nested under the statistic key. The counts are Long, the average rating is
    // a Float, and updateTime is kept as the raw string.
    data class StatisticDto(
        @SerializedName("avgRating")
        val avgRating: Float?,
        @SerializedName("ratingsDistribution")
        val ratingsDistributionDto: RatingsDistributionDto?,
        @SerializedName("totalConversations")
        val totalConversations: Long?,
        @SerializedName("totalRatings")
        val totalRatings: Long?,
        @SerializedName("totalSentMessages")
        val totalSentMessages: Long?,
        @SerializedName("updateTime")
        val updateTime: String?
    ) {
        /**
         * Maps the numeric JSON keys 1 to 5 onto rating1 to rating5, one Long per key. A key
         * missing from the object leaves its field null.
         */
        data class RatingsDistributionDto(
            @SerializedName("1")
            val rating1: Long?,
            @SerializedName("2")
            val rating2: Long?,
            @SerializedName("3")
            val rating3: Long?,
            @SerializedName("4")
            val rating4: Long?,
            @SerializedName("5")
            val rating5: Long?,

            )
    }
}
