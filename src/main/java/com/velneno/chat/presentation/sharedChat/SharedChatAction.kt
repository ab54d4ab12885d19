/*
 * Runs one of two no-argument actions chosen by kind, casting its two captured values to the types
 * that kind expects. Kind 0 treats them as a coroutine scope and a list state and launches an
 * animated scroll back to the first item. Any other kind treats them as the conversation state and
 * a navigation callback, and passes the first character's id on.
 */
package com.velneno.chat.presentation.sharedChat

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import com.velneno.chat.domain.entity.ConversationDomainEntity
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.CharacterDomainEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SharedChatAction(
    val kind: Int,
    val captured1: Any,
    val captured2: Any,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                // The captured values must match the kind, or these casts throw
                // ClassCastException.
                val scope = captured1 as CoroutineScope
                val lazyListState = captured2 as LazyListState
                scope.launch {
                    lazyListState.animateScrollToItem(0)
                }
            }
            else -> {
                val conversationDetail = captured1 as State<Resource<ConversationDomainEntity>>
                val navigateToCharDetail = captured2 as (String) -> Unit
                // Nothing happens when the conversation data is null or has no characters.
                val conversation = conversationDetail.value.data
                if (conversation != null) {
                    val character: CharacterDomainEntity? = conversation.characters.firstOrNull()
                    if (character != null) {
                        navigateToCharDetail.invoke(character.id)
                    }
                }
            }
        }
    }
}
