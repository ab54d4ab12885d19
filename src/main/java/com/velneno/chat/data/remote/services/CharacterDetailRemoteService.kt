/*
 * Declares the Retrofit endpoints behind the character page: the character, its reviews, its
 * comments and replies, reactions and reports. Retrofit builds the implementation, and each
 * suspend call resolves its relative path against the client's base URL and returns its payload
 * wrapped in Resource, so the Retrofit instance that creates this service must be able to produce
 * Resource values. Several methods share one path and verb, and the body type is the only thing
 * that tells those requests apart.
 */
package com.velneno.chat.data.remote.services

import com.velneno.chat.data.remote.dto.CommentDetailDto
import com.velneno.chat.data.remote.dto.CommentDto
import com.velneno.chat.data.remote.dto.CreateCommentReplyRequest
import com.velneno.chat.data.remote.dto.CreateCommentRequest
import com.velneno.chat.data.remote.dto.CreateReactionRequest
import com.velneno.chat.data.remote.dto.CreateReactionResponse
import com.velneno.chat.data.remote.dto.CreateReplyCommentResponse
import com.velneno.chat.data.remote.dto.GetReviewsCharacterResponse
import com.velneno.chat.data.remote.dto.ListCommentsCharacterResponse
import com.velneno.chat.data.remote.dto.ReportCharacterRequest
import com.velneno.chat.data.remote.dto.ReportUserRequest
import com.velneno.chat.data.remote.dto.ReviewCharacterRequest
import com.velneno.chat.data.remote.dto.UpdateCommentRequest
import com.velneno.common.data.remote.dto.CharacterDto
import com.velneno.common.data.remote.dto.ReviewDto
import com.velneno.common.data.remote.util.Resource
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface CharacterDetailRemoteService {

    @GET("characters/{id}")
    suspend fun getCharacter(
        @Path("id") characterId: String
    ): Resource<CharacterDto>

    @DELETE("characters/{id}")
    suspend fun deleteCharacter(
        @Path("id") characterId: String
    ): Resource<Unit>

    @POST("reviews")
    suspend fun createReview(
        @Body request: ReviewCharacterRequest
    ): Resource<ReviewDto>

    /**
     * updateMask is a non-null query parameter, so it is sent on every call; the chat service also
     * patches this same reviews path, with a message review body.
     */
    @PATCH("reviews/{reviewId}")
    suspend fun updateReview(
        @Path("reviewId") reviewId : String,
        @Query("updateMask") updateMask: String,
        @Body request: ReviewCharacterRequest
    ): Resource<ReviewDto>

    /**
     * The argument named commentId fills the {reviewId} segment; deleteReview below binds it the
     * same way.
     */
    @GET("reviews/{reviewId}")
    suspend fun getReview(
        @Path("reviewId") commentId: String
    ): Resource<ReviewDto>


    @DELETE("reviews/{reviewId}")
    suspend fun deleteReview(
        @Path("reviewId") commentId: String
    ): Resource<Unit>

    /**
     * Retrofit leaves null query values out of the URL, so a first page can be requested with
     * pageToken null; showDeleted is a plain Boolean and always goes out as true or false.
     */
    @GET("characters/{characterId}/reviews")
    suspend fun listReviews(
        @Path("characterId") characterId: String,
        @Query("orderBy") orderBy: String?,
        @Query("showDeleted") showDeleted: Boolean,
        @Query("pageSize") pageSize: Int?,
        @Query("pageToken") pageToken: String?
    ): Resource<GetReviewsCharacterResponse>

    @POST("comments")
    suspend fun createComment(
        @Body request: CreateCommentRequest
    ): Resource<CommentDto>

    /**
     * Posts to the same comments path as createComment; only the request and response types
     * differ, so a reply is told apart by its body alone.
     */
    @POST("comments")
    suspend fun createCommentReply(
        @Body request: CreateCommentReplyRequest
    ): Resource<CreateReplyCommentResponse>

    @PATCH("comments/{commentId}")
    suspend fun updateComment(
        @Path("commentId") commentId : String,
        @Query("updateMask") updateMask: String,
        @Body request: UpdateCommentRequest
    ): Resource<Unit>

    @GET("characters/{characterId}/comments")
    suspend fun listComments(
        @Path("characterId") characterId: String,
        @Query("orderBy") orderBy: String?,
        @Query("pageSize") pageSize: Int?,
        @Query("pageToken") pageToken: String?
    ): Resource<ListCommentsCharacterResponse>

    /**
     * Returns the same response type as listComments, with the parent comment given as a second
     * path segment.
     */
    @GET("characters/{characterId}/comments/{commentId}/replies")
    suspend fun listReplies(
        @Path("characterId") characterId: String,
        @Path("commentId") commentId: String,
        @Query("orderBy") orderBy: String?,
        @Query("pageSize") pageSize: Int?,
        @Query("pageToken") pageToken: String?
    ): Resource<ListCommentsCharacterResponse>

    @GET("characters/{characterId}/comments/{commentId}")
    suspend fun getCommentDetail(
        @Path("characterId") characterId: String,
        @Path("commentId") commentId: String
    ): Resource<CommentDetailDto>

    @DELETE("comments/{commentId}")
    suspend fun deleteComment(
        @Path("commentId") commentId: String
    ): Resource<Unit>

    /**
     * reportUser and reportCharacter both post to reports and differ only in their body type.
     */
    @POST("reports")
    suspend fun reportUser(
        @Body request: ReportUserRequest
    ): Resource<Unit>

    @POST("reports")
    suspend fun reportCharacter(
        @Body request: ReportCharacterRequest
    ): Resource<Unit>

    @POST("reactions")
    suspend fun createReaction(
        @Body request: CreateReactionRequest
    ): Resource<CreateReactionResponse>

    @DELETE("reactions/{reactionId}")
    suspend fun deleteReaction(
        @Path("reactionId") reactionId: String
    ): Resource<Unit>
}
