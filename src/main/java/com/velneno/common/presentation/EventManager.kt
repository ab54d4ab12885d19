package com.velneno.common.presentation

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

object EventManager {
    /**
     * Unbuffered: send suspends until a collector receives, and each item reaches only one
     * collector.
     */
    val eventChannel = Channel<Event>()
    val eventFlow = eventChannel.receiveAsFlow()
    val messageChannel = Channel<String>()
    val messageFlow = messageChannel.receiveAsFlow()

}
