package com.velneno.explore.presentation.explore

import androidx.activity.ComponentActivity
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.presentation.SharedViewModel
import com.velneno.core.presentation.CharDetailNavigation
import com.velneno.core.presentation.NavOptionsConfigurator
import com.velneno.explore.domain.entity.ListCommunityCastDomainEntity
import kotlinx.coroutines.CoroutineScope

class CommunityCastRowContent(
    private val communityCast: MutableState<Resource<ListCommunityCastDomainEntity>>,
    private val sharedViewModel: SharedViewModel,
    private val context: ComponentActivity,
    private val scope: CoroutineScope,
    private val navigateToCommunityCast: CharDetailNavigation,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        // Missing data yields an empty list, so zero real items are emitted instead of failing.
        val items = communityCast.value.data?.communityCasts ?: emptyList()
        // Keys, content types and content all read the same items snapshot, so index lookups
        // agree.
        lazyListScope.items(
            count = items.size,
            key = CommunityCastItemKeys(NavOptionsConfigurator(25), items),
            contentType = CommunityCastItemTypes(
                CommunityCastItemKeyDefault.instance,
                items
            ),
            itemContent = composableLambdaInstance(
                -632812321,
                true,
                CommunityCastItemContent(
                    items,
                    sharedViewModel,
                    context,
                    scope,
                    navigateToCommunityCast,
                )
            ),
        )

        // Placeholder items while the community cast is loading
        if (communityCast.value.isLoading()) {

            // These five placeholders come after whatever real items were emitted above, so both
            // can appear together while loading.
            lazyListScope.items(
                count = 5,
                itemContent = ExploreItemsCommunityCastItems
            )

        }
    }
}
