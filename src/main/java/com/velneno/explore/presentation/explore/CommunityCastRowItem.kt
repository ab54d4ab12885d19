package com.velneno.explore.presentation.explore

import androidx.activity.ComponentActivity
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.SharedViewModel
import com.velneno.common.presentation.analytic.AnalyticsLogger
import com.velneno.core.presentation.CharDetailNavigation
import com.velneno.explore.domain.entity.ListCommunityCastDomainEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CommunityCastRowItem(
    private val communityCast: List<ListCommunityCastDomainEntity.CommunityCast>,
    private val sharedViewModel: SharedViewModel,
    private val activity: ComponentActivity,
    private val scope: CoroutineScope,
    private val navigateToCommunityCast: CharDetailNavigation
) : @Composable LazyItemScope.(Int) -> Unit {

    @Composable
    override fun invoke(item: LazyItemScope, index: Int) {
        // index must come from a count matching communityCast, or this throws.
        val cast = communityCast[index]

        CommunityCastItem(cast = cast) {
            // Read at tap time, not at composition, so the current NSFW permission applies. The
            // category is matched by its localized display name, so the check only holds when the
            // name equals that string in the current locale.
            val isAllowed = sharedViewModel.nsfwAllowed.value
            // Tapping the NSFW category without access only logs an upgrade tap instead of navigating
            if (!isAllowed && cast.categoryDisplayName == activity.getString(R.string.all_category_nsfw)) {
                // Only an analytics event is sent on this path; no navigation follows.
                scope.launch {
                    val singletonList = CreateCharUtils.singleEntryMap(
                        "placement",
                        "community_cast"
                    )
                    val event = AnalyticsEvent(
                        "nsfw_upgrade_tap",
                        singletonList
                    )
                    AnalyticsLogger.logEvent(event, true)
                }
            } else {
                // Any other category, or NSFW when allowed, navigates by categoryId.
                val categoryId = cast.categoryId
                navigateToCommunityCast.invoke(categoryId)
            }
        }
    }
}
