/*
 * Packs four Compose callbacks into one function object: number picks the branch, instance and
 * listener are cast to what that branch needs, and p1 is the call's argument. Branch 0 shows the
 * progress bar and sets background enabling, 1 fills a lazy list of suggested messages, 2 draws
 * content with two gradients, and any other number plays a voice file for a message.
 */
package com.velneno.chat.presentation.chat

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.LinearGradient
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import com.velneno.chat.domain.entity.MessageDomainEntity
import com.velneno.chat.presentation.ChatViewModel
import kotlinx.collections.immutable.PersistentList
import java.io.File

class ChatCallbackLambda(private val number: Int, private val instance: Any, private val listener: Any) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // Each number must be paired with matching argument types, since a mismatch fails with
        // ClassCastException at the first cast of that branch.
        when (number) {
            0 -> {
                val enabled = p1 as Boolean
                val showProgressBar = instance as () -> Unit
                val viewModel = listener as ChatViewModel

                showProgressBar()
                viewModel.updateEnableConversationBackground(enabled)

            }
            1 -> {
                val lazyListScope = p1 as LazyListScope
                val messageImpersonateList = instance as PersistentList<MessageDomainEntity>
                val onClickSuggestMessageItem = listener as (String) -> Unit

                // An empty suggestion list still yields four items from lazyItemsLambda; otherwise
                // there is one item per message, so 3 messages give 3 items.
                if (messageImpersonateList.isEmpty()) {
                    lazyListScope.items(4, itemContent = lazyItemsLambda)
                } else {
                    lazyListScope.items(
                        count = messageImpersonateList.size,
                        contentType = ChatCallbackKey(defaultItemContentType, messageImpersonateList),
                        itemContent = ChatCallbackItems(messageImpersonateList, onClickSuggestMessageItem)
                    )
                }

            }
            2 -> {
                val contentDrawScope = p1 as ContentDrawScope
                val topGradient = instance as LinearGradient
                val bottomGradient = listener as LinearGradient

                contentDrawScope.drawContent()
                contentDrawScope.z1(topGradient, blendMode = BlendMode.Multiply)
                contentDrawScope.z1(bottomGradient, blendMode = BlendMode.Multiply)

            }
            else -> {
                val file = p1 as File
                val onClickPlayVoice = instance as VoicePlaybackFunction
                val message = listener as MessageDomainEntity

                onClickPlayVoice(file, message)

            }
        }

    }
}
