package com.velneno.common.presentation

import com.velneno.core.presentation.CharacterChatUiAction
import com.velneno.common.domain.entity.AnalyticsEvent
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.receiveAsFlow

object EventManager {
    /**
     * Unbuffered: send suspends until a collector receives, and each item reaches only one
     * collector. It carries bottom-bar tab reselections.
     */
    val eventChannel = Channel<ReselectTabEvent>()
    val eventFlow = eventChannel.receiveAsFlow()
    val reselectTabChannel get() = eventChannel
    val events get() = eventFlow
    val messageChannel = Channel<String>()
    val messageFlow = messageChannel.receiveAsFlow()

    /**
     * Analytics events logged with notifyEventManager; MainActivity registers each one as a
     * paywall placement. With no collector an event is dropped rather than kept for later.
     */
    private val analyticsEvents = MutableSharedFlow<AnalyticsEvent>(extraBufferCapacity = 64)
    val analyticsEventFlow = analyticsEvents.asSharedFlow()

    suspend fun emitEvent(event: AnalyticsEvent) {
        analyticsEvents.emit(event)
    }

    /** Asks MainActivity to fetch users/me again; the result reaches SharedViewModel.setUser. */
    private val refreshUserEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val refreshUserFlow = refreshUserEvents.asSharedFlow()

    fun refreshUser() {
        refreshUserEvents.tryEmit(Unit)
    }

    /** What MainActivity hands on to an open chat (a message sent elsewhere, a credit to deduct). */
    private val chatActions = MutableSharedFlow<CharacterChatUiAction>(extraBufferCapacity = 16)
    val chatActionFlow = chatActions.asSharedFlow()

    suspend fun sendChatAction(action: CharacterChatUiAction) {
        chatActions.emit(action)
    }
}
