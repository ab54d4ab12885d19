package com.velneno.chat.domain.repository

import kotlinx.coroutines.flow.Flow

interface ChatRepository {
    fun observeConversations(userId: String): Flow<Any>

    /**
     * nextPageToken is a required String, while pageToken and the filter parameters are optional
     * and default to null.
     */
    suspend fun listConversations(
        userId: String,
        nextPageToken: String,
        archiving: String? = null,
        archived: Boolean? = null,
        pageSize: Int? = null,
        pageToken: String? = null
    ): Any

    suspend fun deleteConversation(conversationId: String): Any
    suspend fun getConversation(conversationId: String): Any
    suspend fun addConversationUser(conversationId: String, userId: String): Any
    suspend fun leaveConversation(conversationId: String): Any
    suspend fun clearConversationHistory(conversationId: String): Any
    suspend fun createConversation(
        characterIds: List<String>,
        userIds: List<String>,
        alternativeGreetingIndex: Int?,
        voiceId: String
    ): Any

    suspend fun renameConversation(conversationId: String, title: String): Any
    /**
     * conversationId is Int? here, unlike the String ids used by most other methods.
     */
    suspend fun updateConversation(
        conversationId: Int?,
        name: String,
        description: String,
        personaId: String
    ): Any
    suspend fun getConversationSettings(conversationId: String): Any
    /**
     * userId is an Int here but a String in observeConversations and getConversationByCharacter.
     */
    suspend fun markConversationRead(conversationId: String, userId: Int): Any
    suspend fun fetchMessagesPage(conversationId: String, pageSize: Int): Any
    suspend fun deleteMessage(messageId: String): Any
    suspend fun getMessage(messageId: String): Any
    suspend fun regenerateMessage(
        conversationId: String,
        messageId: String,
        preferredModel: String
    ): Any
    /**
     * conversationId is Int? here, while messageId stays a String.
     */
    suspend fun updateMessage(conversationId: Int?, messageId: String, content: String): Any
    suspend fun getConversationByCharacter(characterId: String, userId: String): Any
}
