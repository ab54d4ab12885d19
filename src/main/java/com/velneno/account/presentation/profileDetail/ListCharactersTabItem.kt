/*
 * Renders the character at one index of a paged list. Reading items[index] marks that position as
 * accessed for paging. It yields null while the item is still a placeholder, and in that case
 * nothing is drawn. The avatar callback is built only when onOffset is given, so a null onOffset
 * leaves the avatar without a click handler.
 */
package com.velneno.account.presentation.profileDetail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Rect
import com.solratia.common_compose.presentation.character.CharacterItem
import androidx.paging.compose.LazyPagingItems

import com.velneno.common.domain.entity.CharacterDomainEntity

@Composable
fun LazyItemScope.ListCharactersTabItem(
    index: Int,
    items: LazyPagingItems<CharacterDomainEntity>,
    onOffset: ((CharacterDomainEntity , Int) -> Unit)?,
    onCharacterClick: (CharacterDomainEntity) -> Unit
) {
    with(items[index]){
        this?.let { it ->
            // The avatar's bounds place the character's action menu under it.
            val entityClick: ((Rect) -> Unit)? = onOffset?.let { offset -> { rect -> offset(it, rect.bottom.toInt()) } }
            CharacterItem(
                character = it,
                onClickAvatar = entityClick,
                onClickCharacter = remember(onCharacterClick) { { character, _ -> onCharacterClick(character) } }
            )
        }
    }
}
