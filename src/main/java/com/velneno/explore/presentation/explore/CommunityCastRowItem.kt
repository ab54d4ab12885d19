/*
 * Renders one community cast card, taken by index from the list, and decides what a tap does: the
 * cast's category id goes to the navigation callback, except for the NSFW category when access is
 * off.
 */
package com.velneno.explore.presentation.explore

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.SharedViewModel
import com.velneno.common.presentation.analytic.AnalyticsLogger
import com.velneno.explore.domain.entity.ListCommunityCastDomainEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * One community cast card of the row at [index].
 */
@Composable
fun CommunityCastRowItem(
    communityCast: List<ListCommunityCastDomainEntity.CommunityCast>,
    sharedViewModel: SharedViewModel,
    activity: ComponentActivity,
    scope: CoroutineScope,
    navigateToCommunityCast: (String) -> Unit,
    index: Int,
) {
    // The list lookup throws if index is outside the list, so callers must pass a valid position.
    val cast = communityCast[index]

    CommunityCastItem(item = cast) {
        // This is read inside the click lambda, so the permission current at tap time is used, not
        // the value at composition.
        val isAllowed = sharedViewModel.nsfwAllowed.value
        // Tapping the NSFW category without access only logs an upgrade tap instead of navigating
        if (!isAllowed && cast.categoryDisplayName == activity.getString(R.string.all_category_nsfw)) {
            scope.launch {
                val event = AnalyticsEvent(
                    "nsfw_upgrade_tap",
                    mapOf("placement" to "community_cast")
                )
                AnalyticsLogger.logEvent(event, true)
            }
        } else {
            // The callback gets only the category id, not the cast itself.
            val categoryId = cast.categoryId
            navigateToCommunityCast.invoke(categoryId)
        }
    }
}
