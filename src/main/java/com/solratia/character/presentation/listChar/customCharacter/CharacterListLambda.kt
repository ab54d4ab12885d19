/*
 * One class backs two callbacks, picked by variant, and it reads the invoke argument, firstArg and
 * secondArg as different types in each branch. Variant 0 expects a LazyListScope, paged characters
 * and a click action. Any other variant expects an Int offset, an AnnotatedString and a Context.
 * If the variant and the argument types do not match, the casts throw ClassCastException.
 */
package com.solratia.character.presentation.listChar.customCharacter

import com.solratia.common_compose.presentation.character.SimpleCharacterItem
import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.text.AnnotatedString
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import com.velneno.character.presentation.createChar.openWebView
import com.solratia.common_compose.presentation.component.ProgressBar
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.core.presentation.ItemClickAction

// Variant 0 fills the paged character list; any other variant handles a tap on
// the bottom description and opens the FAQ page when "LEARN_MORE" was hit.
class CharacterListLambda(
    private val variant: Int,
    private val firstArg: Any?,
    private val secondArg: Any?
) : Function1<Any?, Unit> {

    override fun invoke(arg: Any?) {
        when (variant) {
            0 -> {
                val scope = arg as LazyListScope
                @Suppress("UNCHECKED_CAST")
                val paginatedCharacter = firstArg as LazyPagingItems<CharacterDomainEntity>
                val onClickItem = secondArg as ItemClickAction
                scope.items(
                    count = paginatedCharacter.itemCount,
                    key = paginatedCharacter.itemKey { it.id },
                ) { index ->
                    paginatedCharacter[index]?.let { character ->
                        SimpleCharacterItem(character, onclick = CharacterClickAction(onClickItem, character))
                    }
                }
                // One spinner row is added while either the first load (refresh) or the next page
                // (append) is in progress.
                if (paginatedCharacter.loadState.append == LoadState.Loading ||
                    paginatedCharacter.loadState.refresh == LoadState.Loading
                ) {
                    scope.item(key = "load_more") {
                        ProgressBar(null)
                    }
                }
            }

            else -> {
                val offset = arg as Int
                val bottomDescriptionAnnotation = firstArg as AnnotatedString
                val context = secondArg as Context
                // Start and end are both the tap offset, so only annotations that span the tapped
                // character match. A tap outside the LEARN_MORE range does nothing.
                if (bottomDescriptionAnnotation.getStringAnnotations(
                        tag = "LEARN_MORE",
                        start = offset,
                        end = offset
                    ).firstOrNull() != null
                ) {
                    val faqUrl = context.getString(R.string.all_faq)
                    openWebView(context, faqUrl)
                }
            }
        }
    }
}
