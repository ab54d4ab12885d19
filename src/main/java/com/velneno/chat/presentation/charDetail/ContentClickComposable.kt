/*
 * Composable wrapper that renders a ReactionItem from a reaction type, its text, a click action
 * and whether it is already reacted, all fixed at construction.
 */
package com.velneno.chat.presentation.charDetail

import androidx.compose.runtime.Composable

class ContentClickComposable(
    private val reactionType: Int,
    private val content: String,
    private val onClick: () -> Unit,
    private val isReacted: Boolean,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ReactionItem(
            reactionType,
            content,
            onClick,
            isReacted,
        )
    }

}
