package com.velneno.chat.domain.repository

import com.velneno.chat.domain.entity.ReactionDomainEntity
import kotlinx.coroutines.flow.Flow

/**
 * Every method returns Any, so callers must check or cast each result themselves.
 */
interface CharacterDetailRepository {

    /**
     * Returns a Flow of updates, while fetchCharacterDetail suspends and returns one result.
     */
    fun observeCharacterDetail(characterId: String): Flow<Any>

    /**
     * @param characterId: ID of the character
     */
    suspend fun fetchCharacterDetail(characterId: String): Any

    /**
     * @param characterId: ID of the character
     */
    suspend fun fetchCharacterCreator(characterId: String): Any

    suspend fun fetchCharacterVoices(characterId: String): Any

    /**
     * @param characterId: ID of the character
     */
    suspend fun fetchCharacterStats(characterId: String): Any

    suspend fun submitCharacterTags(tags: ArrayList<String>, characterId: String, category: String): Any

    fun observeCharacterComments(characterId: String): Flow<Any>

    /**
     * Pass the nextPageToken from the previous page. The parameter also accepts null.
     */
    suspend fun fetchCharacterComments(characterId: String, nextPageToken: String?): Any

    /**
     * @param rating: rating value
     * @param characterId: ID of the character
     * @param comment: comment of the character
     */
    suspend fun updateCharacterRating(rating: Int?, characterId: String, reviewId: String, comment: String): Any

    suspend fun updateCharacterComment(
        characterId: String, commentId: String, content: String
    ): Any

    suspend fun deleteCharacterComment(commentId: String): Any


    suspend fun loadCharacterPage(
        pageSize: Int, characterId: String, nextPageToken: String?
    ): Any

    suspend fun fetchCharacterSummary(characterId: String, locale: String?): Any

    /**
     * @param characterId: ID of the character
     */
    suspend fun followCharacter(characterId: String): Any

    suspend fun reportCharacter(characterId: String, reason: String): Any

    /**
     * Removes a reaction by character and user, with no reaction type or target type given.
     */
    suspend fun removeReaction(characterId: String, userId: String): Any

    suspend fun sendReaction(
        reactionType: ReactionDomainEntity.ReactionType,
        characterId: String,
        targetType: ReactionDomainEntity.TargetType
    ): Any

    /**
     * pageSize is required, while nextPageToken and sortOrder may be null.
     */
    suspend fun fetchCharacterReviews(
        characterId: String,
        pageSize: Int,
        nextPageToken: String?,
        sortOrder: String?
    ): Any
}
