/*
 * Renders the community reward tasks inside a column: a Reddit posting task while posts remain,
 * and a Discord join task while its reward has not been received. Both tasks read the current data
 * of the passed State objects, so the column recomposes whenever either resource changes. The
 * Reddit button calls the caller's callback, while the Discord button gets an action built from
 * the Discord data and the activity. A divider is drawn between the two items only when both will
 * be shown.
 */
package com.velneno.account.presentation.freeMessage

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.data.remote.util.Resource
import com.velneno.community_bot.domain.entity.DiscordRewardInfoEntity
import com.velneno.community_bot.domain.entity.RedditRewardInfoDomainEntity
import com.velneno.core.presentation.NavUnitActionHandler

@Composable
fun ColumnScope.GetFreeMessageScreenCommunityColumn(
    redditRewardState: State<Resource<RedditRewardInfoDomainEntity>>,
    discordRewardState: State<Resource<DiscordRewardInfoEntity>>,
    onRedditActionClick: () -> Unit,
    activity: ComponentActivity,
) {
    //Reddit task
    if (redditRewardState.value.data != null) {
        val data = redditRewardState.value.data
        // A missing count falls back to 0, which hides the Reddit item through the check below.
        val postRemaining = data?.postRemaining ?: 0

        if (postRemaining > 0) {
            // The title gets the posts done and the total target, e.g. postCount 2 with
            // postRemaining 3 gives 2 and 5.
            CommunityRewardTaskItem(
                modifier = Modifier,
                icon = R.drawable.reddit_logo,
                title = stringResource(
                    R.string.getFreeMessage_communityTask_reddit_title,
                    data?.postCount ?: 0,
                    data?.postCount?.plus(postRemaining) ?: 0
                ),
                desc = stringResource(
                    R.string.getFreeMessage_communityTask_reddit_subtitle,
                    data?.rewardAmount ?: 0,
                ),
                btnTitle = stringResource(R.string.getFreeMessage_communityTask_reddit_action),
                onBtnClick = onRedditActionClick,
                isComplete = false,
            )

            // This repeats the Discord item's own condition, so the divider appears only when a
            // Discord item follows; changing one condition means changing the other.
            if (
                discordRewardState.value.data != null &&
                discordRewardState.value.data?.received == false
            ) {
                HorizontalDivider(
                    thickness = dimensionResource(R.dimen.thickness_getFreeMessage_itemBlock_dividerChild),
                    color = colorResource(R.color.dividerColor_getFreeMessage_itemBlock_child),
                )
            }
        }
    }

    //Discord task
    if (discordRewardState.value.data != null) {
        val data = discordRewardState.value.data

        // Comparing to false also skips the item when received is null.
        if (data?.received == false) {
            // The click handler is built from the Discord data and the activity; the amount falls
            // back to 0 when it is missing.
            CommunityRewardTaskItem(
                modifier = Modifier,
                icon = R.drawable.discord_logo,
                title = stringResource(R.string.getFreeMessage_communityTask_discord_title),
                desc = stringResource(
                    R.string.getFreeMessage_communityTask_joinCommunity_subtitle,
                    data.amount ?: 0,
                ),
                btnTitle = stringResource(R.string.getFreeMessage_communityTask_joinCommunity_action),
                onBtnClick = OpenDiscordLinkAction(data, activity, 0),
                isComplete = false,
            )
        }
    }
}
