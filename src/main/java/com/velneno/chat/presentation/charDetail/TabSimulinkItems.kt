/*
 * Draws one character row at a given index of a paged list, and sends the character id to the
 * navigation handler when the row is tapped.
 */
package com.velneno.chat.presentation.charDetail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import com.solratia.common_compose.presentation.character.SimpleCharacterItem
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.core.presentation.NavActionHandler

class TabSimulinkItems(
    val characters: LazyPagingItems<CharacterDomainEntity>,
    val onCharacterClick: NavActionHandler
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // Reads the item and notifies the pager, so a page load is triggered when needed
        val item = characters[index]
        // An item that has not loaded yet comes back as null, so its slot draws nothing until the
        // pager fills it.
        if (item != null) {
            // Both click callbacks pass a character id to the same navigation handler.
            SimpleCharacterItem(
                character = item,
                onClick = { onCharacterClick(it.id) },
                onclick = { onCharacterClick(item.id) }
            )
        }
    }
}
