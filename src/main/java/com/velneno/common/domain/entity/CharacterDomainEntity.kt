package com.velneno.common.domain.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A character as the app shows and edits it. Every field has a default, so CharacterDomainEntity()
 * is an empty character; toCharacterDomain() fills it from CharacterDto. Parcelable, since the
 * character wizard keeps it in its saved state.
 */
@Parcelize
data class CharacterDomainEntity(
    val avatar: String = "",
    val categories: List<CategoryDomainEntity> = emptyList(),
    val conversationId: String = "",
    val createTime: String = "",
    val displayName: String = "",
    val exampleMessage: String = "",
    val firstMessage: String = "",
    val id: String = "",
    val longDescription: String = "",
    val personality: String = "",
    val scenario: String = "",
    val shortDescription: String = "",
    val type: CharacterType = CharacterType.Public,
    val alternativeGreetings: List<String> = emptyList(),
    val creatorId: String = "",
    val backgroundImage: String = "",
    val sku: String = "",
    val purchased: Boolean = false,
    val currentArchiveId: String = "",
    val voiceId: String = "",
    val creatorNote: String = "",
    val creator: UserDomainEntity = UserDomainEntity(),
    val hashtags: List<HashtagDomainEntity> = emptyList(),
    val isNfsw: Boolean = false,
    val statistic: StatisticEntity = StatisticEntity(),
    val userReview: ReviewDomainEntity = ReviewDomainEntity(),
    val systemPrompt: String = "",
    val exampleMessages: List<ExampleDialoguesEntity> = emptyList(),
    val simulinkId: String = "",
) : Parcelable {

    /**
     * Asks for a square image: size 64 appends "?w=64&h=64" to avatar.
     */
    fun avatarUrl(size: Int): String {
        return "$avatar?w=${size}&h=${size}"
    }

    /** value is the wire form: the character's visibility, or the "type" filter of a list. */
    enum class CharacterType(val value: String) {
        Public("public"),
        Private("private"),
        Rated("rated"),
        Purchased("purchased"),
        All("all"),
    }

    @Parcelize
    data class StatisticEntity(
        val avgRating: Float = 0f,
        val ratingsDistribution: RatingsDistributionEntity = RatingsDistributionEntity(),
        val totalConversations: Long = 0,
        val totalRatings: Long = 0,
        val totalSentMessages: Long = 0,
        val updateTime: String = "",
    ) : Parcelable {
        @Parcelize
        data class RatingsDistributionEntity(
            val rating1: Long = 0,
            val rating2: Long = 0,
            val rating3: Long = 0,
            val rating4: Long = 0,
            val rating5: Long = 0,
        ) : Parcelable
    }

    /** One example dialogue: its rounds in order. */
    @Parcelize
    data class ExampleDialoguesEntity(
        val rounds: List<RoundExampleDialogueEntity>,
    ) : Parcelable

    /** One round of an example dialogue: the user's line, then the character's answer. */
    @Parcelize
    data class RoundExampleDialogueEntity(
        val userMessage: String,
        val characterMessage: String,
    ) : Parcelable
}
