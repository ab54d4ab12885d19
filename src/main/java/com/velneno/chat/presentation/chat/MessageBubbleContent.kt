/*
 * Holds one message bubble's inputs in a function object whose @Composable invoke() passes them to
 * MessageItem: the captured message, the voice id, both avatars, the playing, loading, selected
 * and liked states, and the voice-play callback.
 */
package com.velneno.chat.presentation.chat

import androidx.compose.runtime.Composable
import com.velneno.chat.domain.entity.MessageDomainEntity
import java.io.File

class MessageBubbleContent(
    private val message: MessageDomainEntity,
    private val voiceId: String,
    private val avatarCharacter: String,
    private val avatarUser: String,
    private val isPlaying: Boolean,
    private val isLoading: Boolean,
    private val isSelected: Boolean,
    private val isLiked: Boolean,
    private val onClickPlayVoice: (File) -> Unit,
    private val changedFlags: Int,
    private val defaultFlags: Int
) {
    @Composable
    operator fun invoke() {
        // Here onClickPlayVoice receives only a File, because the message is already fixed by the
        // captured fields.
        return MessageItem(
            message = message,
            voiceId = voiceId,
            avatarCharacter = avatarCharacter,
            avatarUser = avatarUser,
            isPlaying = isPlaying,
            isLoading = isLoading,
            isSelected = isSelected,
            isLiked = isLiked,
            onClickPlayVoice = onClickPlayVoice
        )
    }
}
