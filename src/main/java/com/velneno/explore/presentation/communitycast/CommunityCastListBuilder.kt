/*
 * Fills the community cast LazyColumn from paged characters. While the first load (refresh) is
 * running, it shows ten placeholder rows. Otherwise it shows one row per paged item, each drawn by
 * CommunityCastItemContent with the premium, ad and navigation inputs it needs. A progress row is
 * added at the end while the next page loads.
 */
package com.velneno.explore.presentation.communitycast

import android.view.View
import androidx.activity.ComponentActivity
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.common.presentation.SharedViewModel
import com.velneno.core.presentation.CharDetailNavigation
import com.velneno.explore.presentation.explore.ExploreViewModel

class CommunityCastListBuilder(
    private val paginatedCharacter: LazyPagingItems<CharacterDomainEntity>,
    private val isPremium: MutableState<Boolean>,
    private val adInterval: Int,
    private val sharedViewModel: SharedViewModel,
    private val exploreViewModel: ExploreViewModel,
    private val context: ComponentActivity,
    private val navigateToCharDetail: CharDetailNavigation,
    private val nativeAdViews: List<View>
) : Function1<LazyListScope, Unit>
{
    override fun invoke(`$this$LazyColumn`: LazyListScope) {
        if (paginatedCharacter.loadState.refresh == LoadState.Loading) {
            `$this$LazyColumn`.items(10,
                itemContent = characterPlaceholderItem)
        } else {
            // Keys come from character ids, so two characters with the same id would break the
            // lazy list. Slots that are not loaded yet get index-based keys from the paging
            // library.
            `$this$LazyColumn`.items(
                count = paginatedCharacter.itemCount,
                key = paginatedCharacter.itemKey(
                    key = {
                        it.id
                    }
                ),
                itemContent = CommunityCastItemContent(
                    paginatedCharacter,
                    isPremium,
                    adInterval,
                    sharedViewModel,
                    exploreViewModel,
                    context,
                    navigateToCharDetail,
                    nativeAdViews
                )
            )
        }

        // Show load more indicator
        if (paginatedCharacter.loadState.append == LoadState.Loading) {
            // The fixed key "load_more" must differ from every character id, or the lazy list sees
            // a duplicate key.
            `$this$LazyColumn`.item(key = "load_more", content = loadMoreProgressItem)
        }

    }
}
