/*
 * Declares the Retrofit endpoints for conversations, their messages and message reviews, and saved
 * conversation archives. Retrofit builds each suspend call from its annotations, resolves it
 * against the client's base URL and returns the payload wrapped in Resource. Listing calls take an
 * optional page size and page token, and Retrofit drops null query values from the URL, so a
 * caller can ask for the first page by passing null. Archives are read, patched and listed through
 * their own archiveId paths, separate from the live conversation paths.
 */
package com.velneno.chat.data.remote.services

import com.velneno.chat.data.remote.dto.CharacterImpersonateRequest
import com.velneno.chat.data.remote.dto.ConversationArchiveDto
import com.velneno.chat.data.remote.dto.ConversationDto
import com.velneno.chat.data.remote.dto.ConversationImpersonateRequest
import com.velneno.chat.data.remote.dto.ConversationImpersonateResponse
import com.velneno.chat.data.remote.dto.CreateConversationRequest
import com.velneno.chat.data.remote.dto.GetConversationResponse
import com.velneno.chat.data.remote.dto.ListMessageResponse
import com.velneno.chat.data.remote.dto.MessageDto
import com.velneno.chat.data.remote.dto.ReviewMessageRequest
import com.velneno.chat.data.remote.dto.SendMessageRequest
import com.velneno.chat.data.remote.dto.SendMessageResponse
import com.velneno.chat.data.remote.dto.UpdateConversationArchiveRequest
import com.velneno.chat.data.remote.dto.UpdateConversationRequest
import com.velneno.chat.data.remote.dto.UpdateReviewMessageRequest
import com.velneno.common.data.remote.dto.ReviewDto
import com.velneno.common.data.remote.util.Resource
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ChatRemoteService {

    @GET("conversations")
    suspend fun listConversations(
        @Query("pageSize") pageSize: Int?,
        @Query("pageToken") pageToken: String?,
        @Query("displayName") displayName: String?
    ): Resource<GetConversationResponse>

    @GET("conversations/{conversationId}")
    suspend fun getConversation(
        @Path("conversationId") conversationId: String
    ): Resource<ConversationDto>

    /**
     * The leading ./ keeps conversations:impersonate a relative path, because without it the text
     * before the colon would be read as a URL scheme; in conversations/{id}:restart the colon
     * comes after a slash, so that path needs no prefix.
     */
    @POST("./conversations:impersonate")
    suspend fun impersonateConversation(
        @Body request: ConversationImpersonateRequest
    ): Resource<ConversationImpersonateResponse>

    /**
     * Same path as impersonateConversation; the body type alone selects which impersonation is
     * sent.
     */
    @POST("./conversations:impersonate")
    suspend fun impersonateCharacter(
        @Body request: CharacterImpersonateRequest
    ): Resource<ConversationImpersonateResponse>

    @POST("conversations/{id}:restart")
    suspend fun restartConversation(
        @Path("id") id: String
    ): Resource<ConversationDto>

    @POST("conversations")
    suspend fun createConversation(
        @Body request: CreateConversationRequest
    ): Resource<ConversationDto>

    @DELETE("conversations/{id}")
    suspend fun deleteConversation(
        @Path("id") id: String
    ): Resource<Unit>

    @GET("conversations/{conversationId}/messages/{messageId}/review")
    suspend fun getMessageReview(
        @Path("conversationId") conversationId: String,
        @Path("messageId") messageId: String,
    ): Resource<ReviewDto>

    /**
     * Uses the same reviews path as the character service's createReview, but with a message
     * review body.
     */
    @POST("reviews")
    suspend fun createMessageReview(
        @Body request: ReviewMessageRequest
    ): Resource<ReviewDto>

    @PATCH("reviews/{reviewId}")
    suspend fun updateMessageReview(
        @Path("reviewId") reviewId : String,
        @Query("updateMask") updateMask: String,
        @Body request: UpdateReviewMessageRequest
    ): Resource<ReviewDto>

    /**
     * updateMask is required and always sent; the call returns no conversation, so a caller that
     * needs fresh data has to fetch it with getConversation.
     */
    @PATCH("conversations/{conversationId}")
    suspend fun updateConversation(
        @Path("conversationId") conversationId : String,
        @Query("updateMask") updateMask: String,
        @Body request: UpdateConversationRequest
    ): Resource<Unit>

    @POST("conversations/{conversationId}/messages")
    suspend fun sendMessage(
        @Path("conversationId") conversationId: String,
        @Body request: SendMessageRequest
    ): Resource<SendMessageResponse>

    /**
     * content is an optional query value, and when it is null it is left out of the URL.
     */
    @GET("conversations/{conversationId}/messages")
    suspend fun listConversationMessages(
        @Path("conversationId") conversationId: String,
        @Query("pageSize") pageSize: Int?,
        @Query("pageToken") pageToken: String?,
        @Query("content") content: String?
    ): Resource<ListMessageResponse>

    @GET("conversationArchives/{archiveId}")
    suspend fun getConversationArchive(
        @Path("archiveId") archiveId: String
    ): Resource<ConversationArchiveDto>

    @PATCH("conversationArchives/{archiveId}")
    suspend fun updateConversationArchive(
        @Path("archiveId") archiveId: String,
        @Query("updateMask") updateMask: String,
        @Body request: UpdateConversationArchiveRequest
    ): Resource<Unit>

    @PATCH("conversationArchives/{archiveId}:updateShareLink")
    suspend fun updateArchiveShareLink(
        @Path("archiveId") archiveId: String
    ):Resource<Unit>

    /**
     * Archive messages come back in the same ListMessageResponse as live conversation messages and
     * take the same paging and content parameters.
     */
    @GET("conversationArchives/{archiveId}/messages")
    suspend fun listArchiveMessages(
        @Path("archiveId") archiveId: String,
        @Query("pageSize") pageSize: Int?,
        @Query("pageToken") pageToken: String?,
        @Query("content") content: String?
    ): Resource<ListMessageResponse>

    /**
     * Reuses SendMessageRequest as the patch body and returns a MessageDto, unlike sendMessage,
     * which returns a SendMessageResponse.
     */
    @PATCH("conversations/{conversationId}/messages/{messageId}")
    suspend fun updateMessage(
        @Path("conversationId")conversationId: String,
        @Path("messageId") messageId: String,
        @Query("updateMask") updateMask: String,
        @Body request: SendMessageRequest
    ): Resource<MessageDto>

    /**
     * Returns only the nested Metadata type of ConversationArchiveDto, not the whole archive.
     */
    @POST("conversationArchives/{archiveId}:generateMetadata")
    suspend fun generateArchiveMetadata(
        @Path("archiveId") archiveId: String
    ): Resource<ConversationArchiveDto.Metadata>
}
