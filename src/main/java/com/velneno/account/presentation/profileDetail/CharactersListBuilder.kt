/*
 * Builds a lazy-list body from paged characters, picking a layout by paging state: five
 * placeholder rows while a refresh loads, one empty-state block when nothing is loaded, otherwise
 * one row per slot plus a spinner footer while the next page loads. Rows use the caller's item
 * content when it is given, else a default card whose clicks pass the character id to onClick.
 */
package com.velneno.account.presentation.profileDetail

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import com.velneno.common.domain.entity.CharacterDomainEntity

fun CharactersListBuilder(
    paginatedListCharacters: LazyPagingItems<CharacterDomainEntity>,
    emptyListTitle: String,
    emptyListDescription: String,
    emptyListHint: String?,
    onEmptyAction: (() -> Unit)?,
    characterItemContent: ((CharacterDomainEntity, Int?) -> Unit)? = null,
    onClick: (String) -> Unit
): LazyListScope.() -> Unit = {
    if (paginatedListCharacters.loadState.refresh == LoadState.Loading) {
        // Refresh loading takes priority over items already held, so a refresh swaps the whole
        // list for placeholders.
        items(5) { lazyCharacterItem () }
    } else if (paginatedListCharacters.itemCount == 0) {
        // Reached when refresh is idle or failed and no items are loaded; the block fills 80% of
        // the parent's height.
        item(key = "empty_characters") {
            emptyCharactersContent(
                emptyListTitle = emptyListTitle,
                emptyListDescription = emptyListDescription,
                emptyListHint = emptyListHint,
                modifier = Modifier.fillParentMaxHeight(.8f),
                onEmptyAction = onEmptyAction
            )
        }
    } else {
        // Rows are keyed by character id, so ids must be unique across loaded pages, since lazy
        // lists reject duplicate keys; reading items by index also lets paging load further pages.
        items(
            count = paginatedListCharacters.itemCount,
            key = paginatedListCharacters.itemKey { character -> character.id }
        ) { index ->
            val item = paginatedListCharacters[index]
            if (item != null) {
                // A custom content slot replaces the default card and receives the item with its
                // index.
                if (characterItemContent != null) {
                    characterItemContent(
                        item,
                        index
                    )
                } else {
                    // Measured card height in dp, null until first measured, reset when the slot
                    // shows a new id and cleared on long-click release.
                    var itemHeight by remember(item.id) { mutableStateOf<Dp?>(null) }
                    val context = LocalContext.current.findActivity()

                    CharacterCard(
                        modifier = Modifier.onSizeChanged {
                            // A 300 px card at density 2.0 gives 150.dp, which is fed back to the
                            // card as heightRow.
                            itemHeight = with(context.resources.displayMetrics) {
                                (it.height / this.density).dp
                            }
                        },
                        name = item.name,
                        avatarUrl = item.avatar,
                        characterId = item.id,
                        gender = item.genderNullable,
                        numOfMessage = item.chatCount,
                        numOfFollow = item.followCount,
                        verifyStatus = item.verifyStatus,
                        heightRow = itemHeight,
                        badgeVisible = item.hasNewMessages,
                        onClick = { onClick(item.id) },
                        onLongClickUp = { itemHeight = null },
                        privateStatus = item.privateStatusNullable,
                        tag = item.tagNullable,
                    )
                }
            }
        }

        if (paginatedListCharacters.loadState.append == LoadState.Loading)
            item (key = "load_more") {
                LazyProgressBar()
            }
    }
}
