package com.velneno.account.presentation.profileDetail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.paging.compose.LazyPagingItems

import com.solratia.common_compose.presentation.character.CharacterItem
import com.velneno.common.domain.entity.CharacterDomainEntity

@Composable
fun LazyItemScope.ListCharactersTabItem(
    index: Int,
    items: LazyPagingItems<CharacterDomainEntity>,
    onOffset: ((CharacterDomainEntity , Int) -> Unit)?,
    onCharacterClick: (CharacterDomainEntity) -> Unit
) {
    // An entry is null until its page has loaded, and nothing is drawn for it. Reading by index
    // also lets paging fetch the pages around it.
    with(items[index]){
        this?.let { it ->
            val entityClick = if (onOffset != null) EntityClickListener(onOffset, it) else null
            CharacterItem(
                character = it,
                entityClick = entityClick,
                clickHandler = remember(onCharacterClick) { SelectionHandler(0, onCharacterClick) }
            )
        }
    }
}
