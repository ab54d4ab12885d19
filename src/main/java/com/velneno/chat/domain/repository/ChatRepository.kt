/*
 * Declares the chat operations the domain layer relies on: conversation lifecycle, messages,
 * message reviews and conversation archives. Most calls are suspend functions that return a
 * Resource, often with a nullable payload, while archive messages come as a Flow<PagingData> that
 * pages itself. Conversations and messages are paged by hand: the caller passes pageSize,
 * pageToken and an optional filter, then reads nextPageToken from the returned
 * GetConversationResponseDomainEntity or ListMessageDomainEntity to ask for the following page.
 */
package com.velneno.chat.domain.repository

import androidx.paging.PagingData
import com.velneno.chat.domain.entity.ConversationArchiveDomainEntity
import com.velneno.chat.domain.entity.ConversationDomainEntity
import com.velneno.chat.domain.entity.GetConversationResponseDomainEntity
import com.velneno.chat.domain.entity.ListMessageDomainEntity
import com.velneno.chat.domain.entity.MessageDomainEntity
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.ReviewDomainEntity
import kotlinx.coroutines.flow.Flow

/**
 * Conversations, their messages and archives. Ids are the server's String ids.
 */
interface ChatRepository {
    suspend fun deleteConversation(conversationId: String): Resource<Unit>

    /**
     * The current user joins the conversation alongside [userIds]. A null [backgroundImage] keeps
     * the character's own background.
     */
    suspend fun createConversation(
        characterIds: List<String>,
        userIds: List<String>,
        alternativeGreetingIndex: Int?,
        backgroundImage: String?
    ): Resource<ConversationDomainEntity?>

    /**
     * Returns a conversation in the same shape as createConversation.
     */
    suspend fun restartConversation(conversationId: String): Resource<ConversationDomainEntity?>
    /**
     * Takes the id of an existing review, while createReviewMessage takes the message id and
     * returns the new review.
     */
    suspend fun updateReviewMessage(reviewId: String, rating: Int): Resource<Unit?>
    suspend fun getConversationArchiveDetail(conversationArchiveId: String): Resource<ConversationArchiveDomainEntity?>

    /**
     * [fields] is the update mask: the names of the given values that are written.
     */
    suspend fun updateConversation(
        conversationId: String,
        fields: String,
        voiceId: String? = null,
        backgroundImageEnabled: Boolean? = null,
        alternativeGreetingIndex: Int? = null,
        personaId: String? = null
    ): Resource<Unit>

    suspend fun createReviewMessage(messageId: String, rating: Int): Resource<ReviewDomainEntity?>
    suspend fun listMessageByConversationId(
        pageSize: Int?,
        conversationId: String,
        pageToken: String?,
        filter: String?
    ): Resource<ListMessageDomainEntity?>

    suspend fun listConversation(pageSize: Int?, pageToken: String?, filter: String?): Resource<GetConversationResponseDomainEntity?>
    suspend fun updateMessage(conversationId: String, messageId: String, content: String): Resource<MessageDomainEntity?>
    /**
     * Returns plain strings for one character of the conversation, not MessageDomainEntity
     * objects.
     */
    suspend fun listMessageImpersonate(conversationId: String, characterId: String): Resource<List<String>?>
    /**
     * Needs both the conversation id and the message id, unlike createReviewMessage, which takes
     * only the message id.
     */
    suspend fun getReviewMessage(conversationId: String, messageId: String): Resource<ReviewDomainEntity?>
    suspend fun generateMetadataForConversationArchive(conversationArchiveId: String): Resource<ConversationArchiveDomainEntity.Metadata?>
    suspend fun getConversationDetail(conversationId: String): Resource<ConversationDomainEntity?>
    fun getConversationArchiveMessages(conversationArchiveId: String): Flow<PagingData<MessageDomainEntity>>
    /**
     * Returns Unit, so any reply is not part of this result and has to be read back, for example
     * through listMessageByConversationId.
     */
    suspend fun sendMessage(conversationId: String, content: String): Resource<Unit>
    suspend fun updateConversationArchiveVisibility(conversationArchiveId: String): Resource<Unit>
    suspend fun updateArchiveShareLink(conversationArchiveId: String): Resource<Unit>
}
