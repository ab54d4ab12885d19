/*
 * One callback class that acts in three ways, chosen by kind, with first, second and third cast to
 * that kind's inputs. Kind 0 runs onAction when annotated.c(offset, offset, tag) yields any
 * element for the given offset. Kind 1 registers showcase step 2, the suggest-message step, from a
 * layout position. Any other kind passes a message and the lazy-list index to a
 * CharacterActionHandler. Every branch returns Unit, which fits the (Any?) -> Any? shape. A kind
 * paired with the wrong arguments fails with ClassCastException at the casts.
 */
package com.velneno.chat.presentation.chat

import androidx.collection.MutableIntObjectMap
import androidx.compose.ui.layout.findRootCoordinates
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.roundToIntRect
import androidx.paging.compose.LazyPagingItems

import com.solratia.common_compose.presentation.character.CharacterActionHandler
import com.solratia.common_compose.presentation.showcase.ShowcaseStep
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.chat.domain.entity.MessageDomainEntity
import com.velneno.chat.presentation.ChatViewModel

import kotlinx.collections.immutable.PersistentList

class ChatCallbackFunction(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            0 -> {
                val offset = p1 as Int
                val annotated = first as AnnotatedString
                val tag = second as String
                val onAction = third as () -> Unit
                // The same offset is passed as both bounds, so a single character position is
                // checked. Only whether a first element exists matters; its value is dropped.
                annotated.c(offset, offset, tag).firstOrNull()?.let { onAction() }
                Unit
            }

            1 -> {
                val coords = p1 as androidx.compose.ui.layout.LayoutCoordinates
                val viewModel = first as ChatViewModel
                val showCaseSteps = second as MutableIntObjectMap<ShowcaseStep>
                val activity = third as androidx.activity.ComponentActivity
                // This follows the same guard pattern as CharInfoShowcaseFunction, but it uses key
                // 2 and the a and h calls. Unlike that class, it does not change the current step,
                // so step 2 shows only when the showcase advances to it.
                if (!viewModel.showedChatToolTips &&
                    !showCaseSteps.a(2) &&
                    !coords.findRootCoordinates().localBoundingBoxOf(coords, true).h()
                ) {
                    showCaseSteps.h(
                        2,
                        ShowcaseStep(
                            activity.getString(R.string.chat_showcase_suggestMessage),
                            coords.findRootCoordinates().localBoundingBoxOf(coords, true).roundToIntRect(),
                            ShowcaseStep.ShowCaseGravity.TOP,
                        ),
                    )
                }
                Unit
            }

            else -> {
                val lazyItemIndex = p1 as Int
                val receivedMessages = first as PersistentList<MessageDomainEntity>
                val paginatedMessage = second as LazyPagingItems<MessageDomainEntity>
                val sw = third as CharacterActionHandler
                // Locally received messages take priority. The paged source, reached through
                // c().d, is consulted only when that list is empty. If both are empty, the handler
                // is not called.
                if (receivedMessages.isEmpty()) {
                    paginatedMessage
                        .c()
                        .d
                        .firstOrNull()
                        ?.let { sw.invoke(it, lazyItemIndex) }
                } else {
                    receivedMessages
                        .firstOrNull()
                        ?.let { m ->
                            sw.invoke(m, lazyItemIndex)
                        }
                }
                Unit
            }
        }
}
