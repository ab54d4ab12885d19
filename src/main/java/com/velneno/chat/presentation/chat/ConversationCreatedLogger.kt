/*
 * Logs a conversation_created analytics event with the conversation's display name and id taken
 * from the resource's data.
 */
package com.velneno.chat.presentation.chat

import com.velneno.chat.domain.entity.ConversationDomainEntity
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger

internal class ConversationCreatedLogger(
    private val resource: Resource<*>,
) {
    suspend fun run() {
        // The resource data must be a conversation with a non-null name and id, or the cast or !!
        // throws before anything is logged.
        AnalyticsLogger.logEvent(
            AnalyticsEvent(
                "conversation_created",
                mapOf(
                    "name" to (resource.data as ConversationDomainEntity?)?.displayName!!,
                    "id" to (resource.data as ConversationDomainEntity?)?.id!!,
                ),
            ),
            true,
        )
    }
}
