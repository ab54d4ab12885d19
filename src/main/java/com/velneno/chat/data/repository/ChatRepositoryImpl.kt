/*
 * Adapts the remote chat service to the domain ChatRepository contract. Each method builds a
 * request DTO, calls remote.service, and rewraps the returned Resource with the same status and
 * message while mapping its data into domain entities. Null data stays null, so callers see an
 * empty or failed response as it came. Two methods read local MMKV settings (the stored user id
 * and the streaming flag) before calling, and archived messages are exposed as a paged Flow built
 * on ArchivedMessagePagingSource.
 */
package com.velneno.chat.data.repository

import javax.inject.Inject

import androidx.paging.PagingData
import androidx.paging.Pager
import androidx.paging.PagingConfig
import com.velneno.chat.data.mapping.mapArchiveMetadata
import com.velneno.chat.data.mapping.mapConversation
import com.velneno.chat.data.mapping.mapListMessages
import com.velneno.chat.data.mapping.mapMessage
import com.velneno.chat.data.remote.ArchivedMessagePagingSource
import com.velneno.chat.data.remote.dto.CharacterImpersonateRequest
import com.velneno.chat.data.remote.dto.ConversationImpersonateRequest
import com.velneno.chat.data.remote.dto.CreateConversationRequest
import com.velneno.chat.data.remote.dto.ReviewMessageRequest
import com.velneno.chat.data.remote.dto.SendMessageRequest
import com.velneno.chat.data.remote.dto.UpdateConversationArchiveRequest
import com.velneno.chat.data.remote.dto.UpdateConversationRequest
import com.velneno.chat.data.remote.dto.UpdateReviewMessageRequest
import com.velneno.chat.data.remote.services.ChatRemoteDataSource
import com.velneno.chat.domain.entity.ConversationArchiveDomainEntity
import com.velneno.chat.domain.entity.ConversationDomainEntity
import com.velneno.chat.domain.entity.GetConversationResponseDomainEntity
import com.velneno.chat.domain.entity.ListMessageDomainEntity
import com.velneno.chat.domain.entity.MessageDomainEntity
import com.velneno.chat.domain.repository.ChatRepository
import com.velneno.common.data.mapping.toReviewDomain
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.ReviewDomainEntity
import com.datadog.android.log.Logger
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.flow.Flow

/**
 * The logger is used here only by handing it to each archived-message paging source.
 */
class ChatRepositoryImpl @Inject constructor(
  val remote: ChatRemoteDataSource,
  val dataDogLogger: Logger
) : ChatRepository {
  override suspend fun deleteConversation(conversationId: String): Resource<Unit> =
    remote.service.deleteConversation(conversationId)

  override suspend fun createConversation(
    characterIds: List<String>,
    userIds: List<String>,
    alternativeGreetingIndex: Int?,
    backgroundImage: String?
  ): Resource<ConversationDomainEntity?> {
    val mmkv = MMKV.defaultMMKV()
    // When no user id is stored, decodeString yields null and the empty fallback keeps the current
    // user out of the request.
    val userId = mmkv.decodeString("USER_ID") ?: ""
    // The current user joins the conversation alongside the given users
    val users = userIds.toMutableList()
    // Blank ids, including that empty fallback, are skipped; for example userIds ["a"] with stored
    // "u1" sends users ["a", "u1"].
    if (!userId.isBlank()) {
      users.add(userId)
    }
    val request =
      CreateConversationRequest(
        characterIds.map { CreateConversationRequest.Character(it) },
        users.map { CreateConversationRequest.User(it) },
        alternativeGreetingIndex,
        backgroundImage
      )
    val resource = remote.service.createConversation(request)
    // The conversation is mapped only when the response carries data; status and message pass
    // through unchanged.
    return Resource(resource.status, resource.data?.let { mapConversation(it) }, resource.message)
  }

  override suspend fun restartConversation(conversationId: String): Resource<ConversationDomainEntity?> {
    val resource = remote.service.restartConversation(conversationId)
    return Resource(resource.status, resource.data?.let { mapConversation(it) }, resource.message)
  }

  override suspend fun updateReviewMessage(reviewId: String, rating: Int): Resource<Unit?> {
    val request = UpdateReviewMessageRequest(rating)
    val resource = remote.service.updateMessageReview(reviewId, "rating", request)
    // Any non-null body becomes Unit and null stays null, so callers can check data for success
    // without seeing the DTO.
    return Resource(resource.status, resource.data?.let { Unit }, resource.message)
  }

  override suspend fun getConversationArchiveDetail(
    conversationArchiveId: String
  ): Resource<ConversationArchiveDomainEntity?> {
    val resource = remote.service.getConversationArchive(conversationArchiveId)
    // Every missing field falls back to a default so the domain entity is always complete: missing
    // strings become empty, missing metadata and conversation become default instances.
    val mapped =
      resource.data?.let { dto ->
        ConversationArchiveDomainEntity(
          id = dto.id.orEmpty(),
          metadata = dto.metadata?.let { mapArchiveMetadata(it) } ?: ConversationArchiveDomainEntity.Metadata(),
          restartTime = dto.restartTime.orEmpty(),
          shareLinkUpdateTime = dto.shareLinkUpdateTime.orEmpty(),
          visibility =
            ConversationArchiveDomainEntity.ArchiveVisibility.entries
              .firstOrNull { it.value == dto.visibility }
              ?: ConversationArchiveDomainEntity.ArchiveVisibility.Private,
          conversation = dto.conversation?.let { mapConversation(it) } ?: ConversationDomainEntity(),
        )
      }
    return Resource(resource.status, mapped, resource.message)
  }

  override suspend fun updateConversation(
    conversationId: String,
    fields: String,
    voiceId: String?,
    backgroundImageEnabled: Boolean?,
    alternativeGreetingIndex: Int?,
    personaId: String?
  ): Resource<Unit> {
    // The DTO is built positionally in the order greeting index, voice, background flag, persona,
    // which differs from this method's parameter order.
    val request = UpdateConversationRequest(alternativeGreetingIndex, voiceId, backgroundImageEnabled, personaId)
    // The fields string is passed through unchanged next to the request.
    return remote.service.updateConversation(conversationId, fields, request)
  }

  override suspend fun createReviewMessage(messageId: String, rating: Int): Resource<ReviewDomainEntity?> {
    // The request takes the rating first and the message id second.
    val request = ReviewMessageRequest(rating, messageId)
    val resource = remote.service.createMessageReview(request)
    return Resource(resource.status, resource.data?.toReviewDomain(), resource.message)
  }

  override suspend fun listMessageByConversationId(
    pageSize: Int?,
    conversationId: String,
    pageToken: String?,
    filter: String?
  ): Resource<ListMessageDomainEntity?> {
    // Arguments are reordered here to the service's order: conversation, page size, token, filter.
    val resource = remote.service.listConversationMessages(conversationId, pageSize, pageToken, filter)
    return Resource(resource.status, resource.data?.let { mapListMessages(it) }, resource.message)
  }

  override suspend fun listConversation(
    pageSize: Int?,
    pageToken: String?,
    filter: String?
  ): Resource<GetConversationResponseDomainEntity?> {
    val resource = remote.service.listConversations(pageSize, pageToken, filter)
    val mapped =
      resource.data?.let { response ->
        GetConversationResponseDomainEntity(
          response.conversations?.map { mapConversation(it) } ?: emptyList(),
          response.nextPageToken
        )
      }
    return Resource(resource.status, mapped, resource.message)
  }

  override suspend fun updateMessage(
    conversationId: String,
    messageId: String,
    content: String
  ): Resource<MessageDomainEntity?> {
    // Edits always send the streaming flag as false, unlike sendMessage, which reads the stored
    // setting.
    val request = SendMessageRequest(content, false)
    val resource = remote.service.updateMessage(conversationId, messageId, "content", request)
    return Resource(resource.status, resource.data?.let { mapMessage(it) }, resource.message)
  }

  override suspend fun listMessageImpersonate(
    conversationId: String,
    characterId: String
  ): Resource<List<String>?> {
    val service = remote.service
    // Without a conversation, the impersonation goes through the character
    val resource =
      if (conversationId.isBlank()) {
        service.impersonateCharacter(CharacterImpersonateRequest(characterId))
      } else {
        service.impersonateConversation(ConversationImpersonateRequest(conversationId, characterId))
      }
    // Null data stays null, but a body whose messages list is null becomes an empty list.
    val messages = resource.data?.let { it.messages ?: emptyList() }
    return Resource(resource.status, messages, resource.message)
  }

  override suspend fun getReviewMessage(
    conversationId: String,
    messageId: String
  ): Resource<ReviewDomainEntity?> {
    val resource = remote.service.getMessageReview(conversationId, messageId)
    return Resource(resource.status, resource.data?.toReviewDomain(), resource.message)
  }

  override suspend fun generateMetadataForConversationArchive(
    conversationArchiveId: String
  ): Resource<ConversationArchiveDomainEntity.Metadata?> {
    val resource = remote.service.generateArchiveMetadata(conversationArchiveId)
    return Resource(resource.status, resource.data?.let { mapArchiveMetadata(it) }, resource.message)
  }

  override suspend fun getConversationDetail(conversationId: String): Resource<ConversationDomainEntity?> {
    val resource = remote.service.getConversation(conversationId)
    return Resource(resource.status, resource.data?.let { mapConversation(it) }, resource.message)
  }

  /**
   * The factory lambda builds a new paging source on each call, as the Paging library needs a
   * fresh source after every invalidation. Pages hold 20 messages, the first load also asks for
   * 20, and the next page is requested once the reader is within 10 items of the loaded end.
   */
  override fun getConversationArchiveMessages(
    conversationArchiveId: String
  ): Flow<PagingData<MessageDomainEntity>> =
    Pager(
      config = PagingConfig(pageSize = 20, prefetchDistance = 10, initialLoadSize = 20),
      pagingSourceFactory = { ArchivedMessagePagingSource(conversationArchiveId, remote, dataDogLogger) }
    ).flow

  override suspend fun sendMessage(conversationId: String, content: String): Resource<Unit> {
    val mmkv = MMKV.defaultMMKV()
    // With MMKV's default of false when the key is unset, streaming is off unless the setting was
    // stored as true.
    val isStreaming = mmkv.decodeBool("IS_ENABLE_STREAMING")
    val request = SendMessageRequest(content, isStreaming)
    val resource = remote.service.sendMessage(conversationId, request)
    // As in updateReviewMessage, any non-null body is reduced to Unit.
    return Resource(resource.status, resource.data?.let { Unit }, resource.message)
  }

  override suspend fun updateConversationArchiveVisibility(conversationArchiveId: String): Resource<Unit> {
    val visibility = ConversationArchiveDomainEntity.ArchiveVisibility.Private
    val request = UpdateConversationArchiveRequest()
    // The fixed field name "visibility" is sent together with a default-constructed request.
    return remote.service.updateConversationArchive(conversationArchiveId, "visibility", request)
  }

  /**
   * The service result is returned as is, with no mapping.
   */
  override suspend fun updateArchiveShareLink(conversationArchiveId: String): Resource<Unit> =
    remote.service.updateArchiveShareLink(conversationArchiveId)

  companion object
}
