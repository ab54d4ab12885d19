/*
 * Fills a lazy row with community cast cards from the current resource, and adds five placeholder
 * items while that resource is loading. With no data yet the card list is empty, so loading shows
 * only placeholders. A loading state that still carries data shows both the cards and the
 * placeholders after them.
 */
package com.velneno.explore.presentation.explore

import androidx.activity.ComponentActivity
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.presentation.SharedViewModel
import com.velneno.core.presentation.NavOptionsConfigurator
import com.velneno.explore.domain.entity.ListCommunityCastDomainEntity
import kotlinx.coroutines.CoroutineScope

class CommunityCastRowContent(
    private val communityCast: State<Resource<ListCommunityCastDomainEntity>>,
    private val sharedViewModel: SharedViewModel,
    private val context: ComponentActivity,
    private val scope: CoroutineScope,
    private val navigateToCommunityCast: (String) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        // A null resource data or a null list both become an empty list, so the card items call
        // adds zero items.
        val items = communityCast.value.data?.communityCasts ?: emptyList()
        // Keys and content read the same items snapshot, so index lookups agree; each card is
        // keyed by its categoryId.
        lazyListScope.items(
            count = items.size,
            key = { index -> NavOptionsConfigurator(25)(items[index]) as String },
        ) { index ->
            CommunityCastRowItem(
                items,
                sharedViewModel,
                context,
                scope,
                navigateToCommunityCast,
                index,
            )
        }

        // Placeholder items while the community cast is loading
        if (communityCast.value.isLoading()) {

            // Placeholders pass no key, so Compose gives them its position-based default keys
            // rather than categoryId keys.
            lazyListScope.items(
                count = 5,
                itemContent = exploreItemsLambda
            )

        }
    }
}
