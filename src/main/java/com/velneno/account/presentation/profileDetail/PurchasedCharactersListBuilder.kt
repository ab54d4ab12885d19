/*
 * Builds the lazy-list body for purchased characters from paged data, with the same three states
 * as CharactersListBuilder: five placeholders during refresh, an empty-state block when nothing is
 * loaded, or one card per loaded slot with a spinner footer while appending. There is no custom
 * row slot here; every loaded row is a character card whose click passes its id to the navigation
 * handler.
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
import com.velneno.core.presentation.NavActionHandler

fun PurchasedCharactersListBuilder(
    paginatedListCharacters: LazyPagingItems<CharacterDomainEntity>,
    emptyListTitle: String,
    emptyListDescription: String,
    emptyListHint: String?,
    onEmptyAction: (() -> Unit)?,
    onClick: NavActionHandler
): LazyListScope.() -> Unit = {
    if (paginatedListCharacters.loadState.refresh == LoadState.Loading) {
        // Refresh loading takes priority over loaded items, so a refresh replaces the list with
        // placeholders.
        items(5) { lazyCharacterItem () }
    } else if (paginatedListCharacters.itemCount == 0) {
        // Reached when refresh is idle or failed and nothing is loaded; the block fills 80% of the
        // parent's height.
        item(key = "empty_characters") {
            emptyPurchasedCharactersContent(
                emptyListTitle = emptyListTitle,
                emptyListDescription = emptyListDescription,
                emptyListHint = emptyListHint,
                modifier = Modifier.fillParentMaxHeight(.8f),
                onEmptyAction = onEmptyAction
            )
        }
    } else {
        items(
            count = paginatedListCharacters.itemCount,
            key = paginatedListCharacters.itemKey { character -> character.id }
        ) { index ->
            val item = paginatedListCharacters[index]
            // Keyed on the nullable id, so a slot that starts as a null placeholder gets fresh
            // height state once its character arrives; this and the context read run before the
            // null check, for null slots too.
            var itemHeight by remember(item?.id) { mutableStateOf<Dp?>(null) }
            val context = LocalContext.current.findActivity()
            // Null slots emit no card.
            if (item != null)
                CharacterCard(
                    modifier = Modifier.onSizeChanged {
                        // Pixel height over density gives dp, so 300 px at density 2.0 gives
                        // 150.dp, which is passed back as heightRow.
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
                    tag = item.tagNullable,
                    privateStatus = item.privateStatusNullable,
                    onClick = { onClick(item.id) },
                    onLongClickUp = { itemHeight = null },
                )
        }

        if (paginatedListCharacters.loadState.append == LoadState.Loading)
            item (key = "load_more") {
                LazyProgressBar()
            }
    }
}
