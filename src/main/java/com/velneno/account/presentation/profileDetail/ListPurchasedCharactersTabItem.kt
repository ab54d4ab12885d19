/*
 * Renders one purchased character from a paged list. A null placeholder draws nothing. Tapping the
 * character passes only its id to navActionHandler.
 */
package com.velneno.account.presentation.profileDetail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.paging.compose.LazyPagingItems

import com.solratia.common_compose.presentation.character.PurchasableCharacterUiModel
import com.solratia.common_compose.presentation.character.SpecialCharacterItem
import com.velneno.core.presentation.NavActionHandler

@Composable
fun LazyItemScope.ListPurchasedCharactersTabItem(
    index: Int,
    items: LazyPagingItems<PurchasableCharacterUiModel>,
    navActionHandler: NavActionHandler
) {
    items[index]?.also { it ->
        SpecialCharacterItem(
            model = it,
            onClickCharacter = remember(navActionHandler) { { character, _ -> navActionHandler(character.id) } },
            false
        )
    }
}
