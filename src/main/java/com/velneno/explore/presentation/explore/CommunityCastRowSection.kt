/*
 * Lays out the community cast cards as a full-width horizontal lazy row. Vertical padding comes
 * from a community-cast dimension and horizontal padding from the explore parent-view dimension,
 * and the gap between cards is a third dimension. The items come from CommunityCastRowContent,
 * which receives the load state and each dependency a card's tap handler needs: the shared view
 * model, the activity, the scope and the navigation callback.
 */
package com.velneno.explore.presentation.explore

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.velneno.common.data.remote.util.Resource
import com.velneno.explore.domain.entity.ListCommunityCastDomainEntity
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.presentation.SharedViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * The horizontal row of community cast cards, with its padding and spacing.
 */
@Composable
fun CommunityCastRowSection(
    communityCastState: State<Resource<ListCommunityCastDomainEntity>>,
    sharedViewModel: SharedViewModel,
    activity: ComponentActivity,
    scope: CoroutineScope,
    navigateToCommunityCast: (String) -> Unit,
) {
    val modifier = Modifier.fillMaxWidth(1.0f)

    val fraction = dimensionResource(R.dimen.paddingVertical_explore_communityCast)

    val fraction2 = dimensionResource(R.dimen.paddingHorizontal_explore_parentView)

    // As contentPadding, this insets the first and last cards inside the scrolling area, and cards
    // still scroll through the padded edges instead of being clipped there.
    val ph = PaddingValues(horizontal = fraction2, vertical = fraction)

    val fraction3 =
        dimensionResource(R.dimen.horizontalSpaceBy_explore_communityCast)

    val hArrangement = Arrangement.spacedBy(fraction3)

    // reverseLayout set to false places the first card at the start edge, so the row scrolls from
    // there.
    LazyRow(
        modifier = modifier,
        contentPadding = ph,
        reverseLayout = false,
        horizontalArrangement = hArrangement,
        content = CommunityCastRowContent(
            communityCastState,
            sharedViewModel,
            activity,
            scope,
            navigateToCommunityCast
        )
    )
}
