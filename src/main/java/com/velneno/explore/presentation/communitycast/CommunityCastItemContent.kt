/*
 * Returns the item lambda of a lazy list, whose index is the position in the paged characters.
 * Reading paginatedCharacter[index] lets Paging load more near the end, and a null placeholder
 * draws nothing. For free users with a positive interval, an ad slot follows each block of
 * adInterval characters and uses the (index / adInterval)-th native view. For example, interval 5
 * puts ad 0 after index 4 and ad 1 after index 9. An index past the list of views leaves the slot
 * empty.
 */
package com.velneno.explore.presentation.communitycast

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.paging.compose.LazyPagingItems
import com.velneno.account.presentation.profileDetail.CharacterDetailAction
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.common.presentation.SharedViewModel
import com.velneno.core.presentation.CharDetailNavigation
import com.velneno.explore.presentation.explore.CommunityCastCharacterItem
import com.velneno.explore.presentation.explore.ExploreViewModel

/**
 * One row of the community cast list: the character, and for free users the native ad that follows every
 * [adInterval]-th character, as the screen's own list draws them.
 */
fun CommunityCastItemContent(
    paginatedCharacter: LazyPagingItems<CharacterDomainEntity>,
    isPremium: MutableState<Boolean>,
    adInterval: Int,
    sharedViewModel: SharedViewModel,
    exploreViewModel: ExploreViewModel,
    context: ComponentActivity,
    navigateToCharDetail: CharDetailNavigation,
    nativeAdViews: List<View>,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    paginatedCharacter[index]?.let { item ->
        CommunityCastCharacterItem(item, CharacterDetailAction(sharedViewModel, exploreViewModel, context, navigateToCharDetail, item))
    }
    if (!isPremium.value && adInterval > 0 && index % adInterval == adInterval - 1) {
        // A View can have only one parent, so the update step detaches the ad from any earlier
        // container, such as a reused row, before adding it here; takeIf skips all of this when
        // the ad already sits in this container.
        AndroidView(factory = { FrameLayout(it) }, modifier = Modifier.fillMaxWidth()) { container ->
            nativeAdViews.getOrNull(index / adInterval)?.takeIf { it.parent != container }?.let { adView ->
                (adView.parent as? ViewGroup)?.removeView(adView)
                // Clears an ad left from a previous binding of this container, so the slot holds
                // at most one view.
                container.removeAllViews()
                container.addView(adView)
            }
        }
    }
}
