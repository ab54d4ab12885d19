/*
 * Composable item body for the trending carousel slot of a lazy list. When the loaded data is not
 * empty, it keeps only the CharacterDomainEntity elements and copies them into a persistent list.
 * It shows them in TrendingCarousel with a CharacterClickHandler built from the stored scope, view
 * models, activity and navigation callback. Empty data draws nothing.
 */
package com.velneno.explore.presentation.explore

import androidx.activity.ComponentActivity
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.common.presentation.SharedViewModel
import com.velneno.core.presentation.CharDetailNavigation
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.CoroutineScope

class TrendingCarouselItem(
    private val resourceState: MutableState<Resource<Collection<*>>>,
    private val scope: CoroutineScope,
    private val sharedViewModel: SharedViewModel,
    private val exploreViewModel: ExploreViewModel,
    private val activity: ComponentActivity,
    private val onClick: CharDetailNavigation
) {

    @Composable
    operator fun invoke(item: LazyItemScope) {
        // The data!! throws if the resource holds no data, so this must only be composed once data
        // is present.
        if (!resourceState.value.data!!.isEmpty()) {
            // Elements of other types in the collection are dropped here.
            val match =
                resourceState.value.data!!.filterIsInstance<CharacterDomainEntity>().toPersistentList()

            val callback = CharacterClickHandler(
                scope,
                sharedViewModel,
                exploreViewModel,
                activity,
                onClick,
                0
            )

            TrendingCarousel(
                items = match,
                modifier = Modifier,
                navigateToCharDetail = callback
            )
        }
    }
}
