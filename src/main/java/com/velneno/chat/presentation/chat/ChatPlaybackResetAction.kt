/*
 * Pauses voice playback and, for users allowed to do so, rotates the chat's opening message
 * through the character's greetings. Users qualify if they are premium, have multiple greetings
 * enabled, or created the character. The index cycles through -1, the main first message, and then
 * 0 to n-1 for the alternative greetings, wrapping back to -1. It then replaces the message list
 * with one copy of the current first message that carries the new greeting. GreetingChangeEffect
 * is always launched and receives whether the rotation was skipped.
 */
package com.velneno.chat.presentation.chat

import androidx.compose.runtime.State
import com.velneno.chat.presentation.replaceUserPlaceholder
import androidx.media3.exoplayer.ExoPlayer

import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.chat.presentation.ChatViewModel
import com.velneno.common.domain.entity.UserDomainEntity

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.launch

class ChatPlaybackResetAction(
    private val exoPlayer: ExoPlayer,
    private val isPremium: State<Boolean>,
    private val viewModel: ChatViewModel,
    private val uiModel: State<ChatUiModel>,
    private val currentUser: UserDomainEntity,
    private val scope: CoroutineScope,
    private val context: androidx.activity.ComponentActivity,
) : () -> Unit {
    override fun invoke() {
        // Playback is paused before the greeting changes, so audio from the old first message does
        // not keep playing over the new one.
        exoPlayer.pause()
        // A boolean holder lets the launched coroutine read the flag set in the branch below. The
        // flag stays true only for users who do not qualify.
        val isDefault =
            Ref.BooleanRef().apply { element = true }
        if (isPremium.value ||
            viewModel.multipleGreetingsEnabled ||
            uiModel.value.character.creatorId == currentUser.id
        ) {
            // The flag turns false for any qualifying user, even when the character has no
            // alternative greetings and nothing changes.
            isDefault.element = false

            // A blank display name falls back to the localized all_you string before it replaces
            // the user placeholder.
            val userName =
                currentUser.profile.displayName.ifBlank {
                    context.getString(R.string.all_you)
                }
            if (viewModel.chatUiFlow.value.character.alternativeGreetings
                    .isNotEmpty()
            ) {
                // The index advances only when a first message exists, so an empty message list
                // leaves the greeting position unchanged.
                viewModel.messagesFlow.value.firstOrNull()?.let { currentMessage ->
                    lateinit var id: String
                    viewModel.cancelVoiceGeneration()
                    // Example with two alternative greetings: index -1 becomes 0 and shows
                    // greeting 0. Index 1 becomes 2, which equals the size, so it wraps to -1 and
                    // the main firstMessage shows.
                    viewModel.selectedIndex += 1
                    // Past the last alternative greeting: wrap around to the main greeting.
                    if (viewModel.selectedIndex >= viewModel.chatUiFlow.value.character.alternativeGreetings
                            .size
                    ) {
                        viewModel.selectedIndex = -1
                        viewModel.messagesState.getAndUpdate {
                            // The id encodes the character id and the index, here always -1, so
                            // each greeting gets a stable id. Any other messages in the list are
                            // dropped.
                            id = "first_message_${viewModel.chatUiFlow.value.character.id}_${viewModel.selectedIndex}"

                            val replacedContent =
                                viewModel.chatUiFlow.value.character
                                    .replaceUserPlaceholder(
                                        viewModel.chatUiFlow.value.character.firstMessage,
                                        userName,
                                    )

                            listOf(
                                currentMessage.copy(
                                    id = id,
                                    content = replacedContent,
                                ),
                            )
                        }
                    } else {
                        viewModel.messagesState.getAndUpdate {
                            // The id is assigned inside the update lambda. If the update retries,
                            // it recomputes the same value from the same index.
                            id = "first_message_${viewModel.chatUiFlow.value.character.id}_${viewModel.selectedIndex}"

                            val replacedContent =
                                viewModel.chatUiFlow.value.character.alternativeGreetings
                                    .getOrNull(
                                        viewModel.selectedIndex,
                                    )?.let { greeting ->
                                        viewModel.chatUiFlow.value.character
                                            .replaceUserPlaceholder(
                                                greeting,
                                                userName,
                                            )
                                    } ?: ""

                            listOf(
                                currentMessage.copy(
                                    id = id,
                                    content = replacedContent,
                                ),
                            )
                        }
                    }
                }
            }
        }
        // The coroutine runs after the branch above has finished, so it sees the final value of
        // the flag.
        scope.launch {
            GreetingChangeEffect(isDefault.element)
        }
    }
}
