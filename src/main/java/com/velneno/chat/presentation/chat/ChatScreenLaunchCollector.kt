/*
 * A flow collector that ignores non-success resources and launches handleLaunchResource in the
 * supplied scope for each success. As a result, emit returns without waiting for the handler.
 */
package com.velneno.chat.presentation.chat

import com.velneno.common.data.remote.util.Resource
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class ChatScreenLaunchCollector<T : Any?>(
    private val scope: kotlinx.coroutines.CoroutineScope
) : FlowCollector<Resource<*>> {
    override suspend fun emit(value: Resource<*>) {
        if (value.isSuccess()) {
            scope.launch {
                handleLaunchResource(value)
            }
        }
    }
}
