/*
 * Builds the conversation background image URL, sized by query parameters, from uiState at call
 * time.
 */
package com.velneno.chat.presentation.chat

import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function0

internal class ImageUrlWithSize(
    private val uiState: MutableState<ChatUiModel>,
    private val width: Float,
    private val height: Float
) : Function0<String> {
    override fun invoke(): String {
        // The sizes are truncated, not rounded: 320.7 and 640.2 give ?w=320&h=640.
        return "${uiState.value.conversation.backgroundImage}?w=${width.toInt()}&h=${height.toInt()}"
    }
}
