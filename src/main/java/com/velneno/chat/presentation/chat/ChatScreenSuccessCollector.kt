/*
 * Passes only successful resources to a new ChatPayloadHandler, which runs in its own coroutine on
 * the given scope. Loading and error emissions are dropped, and emit never waits for the handler
 * to finish.
 */
package com.velneno.chat.presentation.chat

import com.velneno.chat.presentation.ChatViewModel
import com.velneno.common.data.remote.util.Resource
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class ChatScreenSuccessCollector<T : Any?>(
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val viewModel: ChatViewModel
) : FlowCollector<Resource<*>> {
    override suspend fun emit(value: Resource<*>) {
        if (value.isSuccess()) {
            scope.launch {
                ChatPayloadHandler(viewModel, value).run()
            }
        }
    }
}
