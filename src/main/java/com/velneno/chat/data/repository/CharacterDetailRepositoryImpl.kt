/*
 * Forwards character-detail actions (comments, replies, reviews, reactions, reports and deletes)
 * to the remote data source's api and turns the results into domain entities. Most methods build a
 * request object, call remoteDataSource.api, and then rebuild a Resource that keeps the status and
 * message but maps the data through extension mappers. The delete, report and comment-update calls
 * hand back the api result untouched. Reviews and top-level comments are exposed as paged flows
 * whose paging sources share this class's data source and logger. getMyReviewCharacter is built on
 * getCharacterDetail, so it costs a full character fetch.
 */
package com.velneno.chat.data.repository

import javax.inject.Inject

import androidx.paging.Pager
import androidx.paging.PagingConfig
import com.velneno.chat.data.mapping.mapComment
import com.velneno.chat.data.mapping.mapCommentDetail
import com.velneno.chat.data.mapping.mapListCommentsCharacter
import com.velneno.chat.data.remote.CommentCharacterPagingSource
import com.velneno.chat.data.remote.ReviewsCharacterPagingSource
import com.velneno.chat.data.remote.dto.CreateCommentReplyRequest
import com.velneno.chat.data.remote.dto.CreateCommentRequest
import com.velneno.chat.data.remote.dto.CreateReactionRequest
import com.velneno.chat.data.remote.dto.ReportCharacterRequest
import com.velneno.chat.data.remote.dto.ReportUserRequest
import com.velneno.chat.data.remote.dto.ReviewCharacterRequest
import com.velneno.chat.data.remote.dto.UpdateCommentRequest
import com.velneno.chat.data.remote.services.CharacterDetailRemoteDataSource
import com.velneno.chat.domain.entity.CommentDomainEntity
import com.velneno.chat.domain.entity.CommentDetailDomainEntity
import com.velneno.chat.domain.entity.ListCommentsCharacterDomainEntity
import com.velneno.chat.domain.entity.ReactionDomainEntity
import com.velneno.chat.domain.repository.CharacterDetailRepository
import com.velneno.common.data.mapping.toCharacterDomain
import com.velneno.common.data.mapping.toReviewDomain
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.common.domain.entity.ReviewDomainEntity
import com.datadog.android.log.Logger

/**
 * Both constructor fields are handed to every paging source that the two Pager factories create,
 * so paged loads use the same api and logger as the direct calls.
 */
class CharacterDetailRepositoryImpl @Inject constructor(
    val remoteDataSource: CharacterDetailRemoteDataSource,
    val dataDogLogger: Logger
): CharacterDetailRepository {
    /**
     * The delete methods have no mapping step, so their return type is whatever the api call
     * returns.
     */
    override suspend fun deleteComment(commentId: String) = remoteDataSource.api.deleteComment(commentId)

    override suspend fun deleteReview(reviewId: String) = remoteDataSource.api.deleteReview(reviewId)

    override suspend fun deleteReaction(reactionId: String) = remoteDataSource.api.deleteReaction(reactionId)

    override suspend fun deleteCharacter(characterId: String) = remoteDataSource.api.deleteCharacter(characterId)

    override suspend fun getCharacterDetail(characterId: String): Resource<CharacterDomainEntity> {
        val resource = remoteDataSource.api.getCharacter(characterId)
        // A null payload stays null, while status and message are copied unchanged, so an error
        // Resource keeps its message for the caller.
        return Resource(resource.status, resource.data?.toCharacterDomain(), resource.message)
    }

    /**
     * The free-text description is sent as customReason, and the reasons list is sent as given.
     */
    override suspend fun reportCharacter(reasons: ArrayList<String>, characterId: String, description: String) =
        remoteDataSource.api.reportCharacter(ReportCharacterRequest(customReason = description, reasons = reasons, targetId = characterId))

    /**
     * Pager invokes the factory lambda for each new generation, for example after a refresh, so
     * every generation gets a fresh ReviewsCharacterPagingSource. With pageSize 20 and
     * prefetchDistance 10, the next page is requested once the user is within 10 items of the
     * loaded end. initialLoadSize equals pageSize, so the first load is a single page, and with
     * placeholders disabled the list only counts items already loaded.
     */
    override fun getReviewsCharacter(characterId: String) = Pager(
        PagingConfig(pageSize = 20, prefetchDistance = 10, enablePlaceholders = false, initialLoadSize = 20)
    ) { ReviewsCharacterPagingSource(remoteDataSource, dataDogLogger, characterId) }.flow

    override suspend fun updateReviewCharacter(
        reviewId: String,
        rating: Int,
        characterId: String,
        content: String
    ): Resource<ReviewDomainEntity> {
        // The update uses the same request shape as createReviewCharacter, with the character id
        // as the target.
        val request = ReviewCharacterRequest(content = content, rating = rating, targetId = characterId)
        // "*" updates every field of the review
        val resource = remoteDataSource.api.updateReview(reviewId, "*", request)
        return Resource(resource.status, resource.data?.toReviewDomain(), resource.message)
    }

    override suspend fun listCommentRepliesCharacter(
        pageSize: Int?,
        characterId: String,
        commentId: String,
        pageToken: String?
    ): Resource<ListCommentsCharacterDomainEntity> {
        // Replies are requested oldest first through "createTime:asc", and a null pageSize or
        // pageToken is passed through to the api unchanged.
        val resource = remoteDataSource.api.listReplies(
            characterId,
            commentId,
            "createTime:asc",
            pageSize,
            pageToken
        )
        return Resource(resource.status, resource.data?.mapListCommentsCharacter(), resource.message)
    }

    /**
     * The second argument limits the update to "content", unlike the "*" that
     * updateReviewCharacter sends.
     */
    override suspend fun updateComment(content: String, commentId: String) =
        remoteDataSource.api.updateComment(commentId, "content", UpdateCommentRequest(content))

    override suspend fun createReviewCharacter(rating: Int, characterId: String, content: String): Resource<ReviewDomainEntity> {
        val request = ReviewCharacterRequest(content = content, rating = rating, targetId = characterId)
        val resource = remoteDataSource.api.createReview(request)
        return Resource(resource.status, resource.data?.toReviewDomain(), resource.message)
    }

    override suspend fun createReplyComment(parentId: String, characterId: String, content: String): Resource<CommentDomainEntity> {
        val request = CreateCommentReplyRequest(content = content, targetId = characterId, parentId = parentId)
        val resource = remoteDataSource.api.createCommentReply(request)
        // The reply is mapped inline rather than through mapComment. Missing strings become "",
        // and a targetType matching no entry's value falls back to Unknown. For example, an
        // unrecognised type string yields TargetType.Unknown. The parent is mapped only when
        // present.
        val comment = resource.data?.let { response ->
            CommentDomainEntity(
                response.id ?: "",
                response.content ?: "",
                response.createTime ?: "",
                response.targetId ?: "",
                CommentDomainEntity.TargetType.entries.firstOrNull { it.value == response.targetType }
                    ?: CommentDomainEntity.TargetType.Unknown,
                response.updateTime ?: "",
                response.userId ?: "",
                response.parent?.mapComment()
            )
        }
        return Resource(resource.status, comment, resource.message)
    }

    override suspend fun getReviewById(reviewId: String): Resource<ReviewDomainEntity> {
        val resource = remoteDataSource.api.getReview(reviewId)
        return Resource(resource.status, resource.data?.toReviewDomain(), resource.message)
    }

    override suspend fun createReaction(
        reactionType: ReactionDomainEntity.ReactionType,
        targetId: String,
        targetType: ReactionDomainEntity.TargetType
    ): Resource<ReactionDomainEntity> {
        // The target type is not sent with the request
        val request = CreateReactionRequest(type = reactionType.value, targetId = targetId)
        val resource = remoteDataSource.api.createReaction(request)
        // The response strings are matched against enum names, with Like and Comment as fallbacks.
        // For example, a type string that matches no ReactionType name yields Like.
        val reaction = resource.data?.let { response ->
            ReactionDomainEntity(
                response.id ?: "",
                ReactionDomainEntity.ReactionType.entries.firstOrNull { it.name == response.type }
                    ?: ReactionDomainEntity.ReactionType.Like,
                ReactionDomainEntity.TargetType.entries.firstOrNull { it.name == response.targetType }
                    ?: ReactionDomainEntity.TargetType.Comment,
                response.targetId ?: "",
                response.userId ?: ""
            )
        }
        return Resource(resource.status, reaction, resource.message)
    }

    override suspend fun createComment(characterId: String, content: String): Resource<CommentDomainEntity> {
        val request = CreateCommentRequest(content = content, targetId = characterId)
        val resource = remoteDataSource.api.createComment(request)
        // Here the whole response goes through mapComment, unlike the hand-built mapping in
        // createReplyComment.
        return Resource(resource.status, resource.data?.mapComment(), resource.message)
    }

    /**
     * Only a free-text reason is sent, as customReason, and no reasons list is included.
     */
    override suspend fun reportUser(userId: String, reason: String) =
        remoteDataSource.api.reportUser(ReportUserRequest(customReason = reason, targetId = userId))

    /**
     * The character's detail carries the signed-in user's review.
     */
    override suspend fun getMyReviewCharacter(characterId: String): Resource<ReviewDomainEntity> {
        val resource = getCharacterDetail(characterId)
        // The status and message come from the character fetch, and the data is null whenever the
        // character data is null.
        return Resource(resource.status, resource.data?.userReview, resource.message)
    }

    override suspend fun getCommentById(characterId: String, commentId: String): Resource<CommentDetailDomainEntity> {
        // The comment is looked up within the character, so both ids are needed.
        val resource = remoteDataSource.api.getCommentDetail(characterId, commentId)
        return Resource(resource.status, resource.data?.mapCommentDetail(), resource.message)
    }

    /**
     * This uses the same paging setup as getReviewsCharacter, but each generation builds a
     * CommentCharacterPagingSource instead.
     */
    override fun getCommentsCharacter(characterId: String) = Pager(
        PagingConfig(pageSize = 20, prefetchDistance = 10, enablePlaceholders = false, initialLoadSize = 20)
    ) { CommentCharacterPagingSource(remoteDataSource, dataDogLogger, characterId) }.flow
}
