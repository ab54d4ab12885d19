/*
 * Calls onFailure only when c() on the conversation state's current value returns false; otherwise
 * nothing happens.
 */
package com.velneno.chat.presentation.chat

import androidx.compose.runtime.MutableState

import com.velneno.common.data.remote.util.Resource

internal fun onResourceFailure(
    conversationState: MutableState<Resource<String>>,
    onFailure: () -> Unit,
) {
    if (!conversationState.value.c()) {
        onFailure()
    }
}
