/*
 * Renders two equal-width statistic cards in the profile: a free-coins card showing the user's
 * credit balance and a premium card. Both cards navigate through the same injected handler, and
 * the premium card first fires its analytics logging through a scope-bound action. The coin figure
 * is read from the observed user resource, so it refreshes when that state changes.
 */
package com.velneno.account.presentation.profileDetail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import com.velneno.character.presentation.createChar.addWidthSpacer
import com.velneno.character.presentation.createChar.addHeightSpacer
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.core.presentation.NavUnitActionHandler
import kotlinx.coroutines.CoroutineScope

// ─── user statistics section ──────────────────────────────────────────────────

/** Renders the user statistics row (free coins, premium/upgrade). */
internal class ProfileUserStatisticsRowContent(
    private val userState: State<Resource<UserDomainEntity>>,
    private val navUnitActionHandler: NavUnitActionHandler,
    private val scope: CoroutineScope,
) {
    @Composable
    fun RowScope.Content() {
        val coinLabel = stringResource(R.string.profileUser_overviewStatistic_getFreeCoins_label)
        // Falls back to 0 while data, credit or balance is null, for example during loading.
        val coinCount = userState.value.data?.credit?.balance ?: 0

        // coinCount is passed twice: first to choose the plural form, then as the format argument
        // shown in the text.
        OverviewStatisticItem(
            modifier = Modifier.weight(0.5f, true),
            icon = R.drawable.ic_coin,
            label = coinLabel,
            value = pluralStringResource(
                R.plurals.profileUser_overviewStatistic_getFreeCoins_value,
                coinCount,
                coinCount,
            ),
            onClick = navUnitActionHandler,
        )
        addWidthSpacer(R.dimen.spaceBetween_profileUser_overviewStatistic_parentView)
        // The logging action is created and invoked immediately, before the shared navigation
        // handler runs.
        OverviewStatisticItem(
            modifier = Modifier.weight(0.5f, true),
            icon = R.drawable.ic_premium_statistic,
            iconTint = colorResource(R.color.iconTint_profileUser_overviewStatistic_becomeToStar),
            label = stringResource(R.string.profileUser_overviewStatistic_becomeToStar_label),
            value = stringResource(R.string.profileUser_overviewStatistic_becomeToStar_value),
            // Logs the tap, then opens the get-messages screen, where credit packs are offered.
            onClick = {
                ProfileScopeLaunchAction(scope) { logPremiumTabCardTap() }()
                navUnitActionHandler()
            },
        )
        // This spacer is added inside the row, after the second card.
        addHeightSpacer(R.dimen.marginBottom_profileUser_overviewStatistic_parentView)
    }
}
