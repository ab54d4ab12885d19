/*
 * Draws one character type cell from the paged list. A slot not yet loaded is null and draws
 * nothing. A loaded item shows its name, an image URL built from columnCount, and a mark when its
 * id is in the selection map, and it gets a toggle action bound to that item.
 */
package com.velneno.onboarding.presentation.charactertype

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.paging.compose.LazyPagingItems
import com.velneno.common.domain.entity.OnboardingPreferredTypeDomainEntity
import com.velneno.onboarding.presentation.ImageOption
import com.velneno.onboarding.presentation.imageUrl
import kotlinx.coroutines.CoroutineScope

@Composable
fun LazyGridItemScope.CharacterTypeGridItem(
    items: LazyPagingItems<OnboardingPreferredTypeDomainEntity>,
    columnCount: Int,
    selectedState: State<Map<String, OnboardingPreferredTypeDomainEntity>>,
    viewModel: CharacterTypeViewModel,
    scope: CoroutineScope,
    index: Int
) {
    val item = items[index]
    if (item != null) {
        val imageUrl = item.imageUrl(columnCount)
        ImageOption(
            item.displayName,
            imageUrl,
            selectedState.value.containsKey(item.id),
            SelectCharTypeAction(viewModel, item, scope)
        )
    }
}
