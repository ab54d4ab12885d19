/*
 * Declares the operations behind a character's page in two styles: suspend calls that each return
 * one Resource, and Flow<PagingData> streams for reviews and comments that load their pages on
 * their own. Comment replies are the exception: the caller pages them by hand with pageSize and
 * pageToken and reads the next token from the returned ListCommentsCharacterDomainEntity.
 * Reactions are addressed by a target id together with a TargetType rather than through separate
 * calls for each kind of target.
 */
package com.velneno.chat.domain.repository

import androidx.paging.PagingData
import com.velneno.chat.domain.entity.CommentDetailDomainEntity
import com.velneno.chat.domain.entity.CommentDomainEntity
import com.velneno.chat.domain.entity.ListCommentsCharacterDomainEntity
import com.velneno.chat.domain.entity.ReactionDomainEntity
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.common.domain.entity.ReviewDomainEntity
import kotlinx.coroutines.flow.Flow

/**
 * A character's page: its detail, reviews, comments and reactions, and reports. Failures come back
 * inside the returned Resource.
 */
interface CharacterDetailRepository {
    suspend fun getCharacterDetail(characterId: String): Resource<CharacterDomainEntity>
    suspend fun deleteCharacter(characterId: String): Resource<Unit>
    /**
     * Reasons come as a list here, while reportUser takes a single reason string.
     */
    suspend fun reportCharacter(reasons: ArrayList<String>, characterId: String, description: String): Resource<Unit>
    suspend fun reportUser(userId: String, reason: String): Resource<Unit>

    fun getReviewsCharacter(characterId: String): Flow<PagingData<ReviewDomainEntity>>
    suspend fun createReviewCharacter(rating: Int, characterId: String, content: String): Resource<ReviewDomainEntity>
    /**
     * Takes the review id plus the same rating, characterId and content that createReviewCharacter
     * takes.
     */
    suspend fun updateReviewCharacter(reviewId: String, rating: Int, characterId: String, content: String): Resource<ReviewDomainEntity>
    suspend fun getReviewById(reviewId: String): Resource<ReviewDomainEntity>
    /** The signed-in user's own review of the character, if any. */
    suspend fun getMyReviewCharacter(characterId: String): Resource<ReviewDomainEntity>
    suspend fun deleteReview(reviewId: String): Resource<Unit>

    fun getCommentsCharacter(characterId: String): Flow<PagingData<CommentDetailDomainEntity>>
    /**
     * Both pageSize and pageToken are nullable, so the caller may omit them and leave the choice
     * to the implementation.
     */
    suspend fun listCommentRepliesCharacter(
        pageSize: Int?,
        characterId: String,
        commentId: String,
        pageToken: String?
    ): Resource<ListCommentsCharacterDomainEntity>
    suspend fun getCommentById(characterId: String, commentId: String): Resource<CommentDetailDomainEntity>
    suspend fun createComment(characterId: String, content: String): Resource<CommentDomainEntity>
    /**
     * Differs from createComment only by the added parentId.
     */
    suspend fun createReplyComment(parentId: String, characterId: String, content: String): Resource<CommentDomainEntity>
    /**
     * Update and delete take only the comment id, unlike getCommentById, which also needs the
     * character id.
     */
    suspend fun updateComment(content: String, commentId: String): Resource<Unit>
    suspend fun deleteComment(commentId: String): Resource<Unit>

    suspend fun createReaction(
        reactionType: ReactionDomainEntity.ReactionType,
        targetId: String,
        targetType: ReactionDomainEntity.TargetType
    ): Resource<ReactionDomainEntity>
    /**
     * Takes only the reaction id; the target id and type given to createReaction are not needed
     * here.
     */
    suspend fun deleteReaction(reactionId: String): Resource<Unit>
}
