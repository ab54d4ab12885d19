/*
 * Lays out the free-message screen body as a vertical sequence inside a caller's Column: an
 * illustration, the remaining coin count with an inline coin icon, a description, then optional
 * reward-ad settings, free purchase options, reward actions, the referral block and community
 * tasks, all separated by dimension-sized spacers. The constructor's MutableState objects are read
 * during composition, so a change to user, Reddit, Discord, dialog or input state recomposes the
 * parts that read it. Blocks that depend on loaded data (user info, Reddit and Discord task info)
 * are left out while that data is null. When the view model enables reward interstitial ads, their
 * settings appear near the top for non-premium users and at the bottom for premium users.
 */
package com.velneno.account.presentation.freeMessage

import androidx.activity.ComponentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign

import com.solratia.character.presentation.createChar.exampleDialogue.LambdaDispatcher
import com.solratia.character.presentation.createChar.information.InformationGraphicsLayerSetter
import com.solratia.common_compose.presentation.MaxWidthColumn
import com.solratia.common_compose.presentation.getTextSizeResource
import com.solratia.common_compose.presentation.component.AnnotatedTextWithInlineContent
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.velneno.account.presentation.AccountViewModel
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.common.presentation.ad.WrappedAdService
import com.velneno.community_bot.domain.entity.DiscordRewardInfoEntity
import com.velneno.community_bot.domain.entity.RedditRewardInfoDomainEntity
import com.velneno.core.presentation.NavUnitActionHandler
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

import kotlinx.coroutines.CoroutineScope

/**
 * Holds everything the column needs, handed in by the caller; the MutableState fields are shared
 * with the caller and with the callbacks built from them, so this class only reads their values
 * while composing.
 */
internal class FreeMessageColumnContent(
    private val isPremium: Boolean,
    private val viewModel: AccountViewModel,
    private val modifier: Modifier,
    private val showRewardDialog: MutableState<Boolean>,
    private val userState: MutableState<Resource<UserDomainEntity>>,
    private val adLoadingState: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val activity: ComponentActivity,
    private val redditRewardState: MutableState<Resource<RedditRewardInfoDomainEntity>>,
    private val discordRewardState: MutableState<Resource<DiscordRewardInfoEntity>>,
    private val rewardActions: NavUnitActionHandler,
    private val focusRequester: FocusRequester,
    private val positionState: MutableState<Pair<Int, Int>>,
    private val inputText: MutableState<String>,
    private val adService: WrappedAdService,

    ) {

    /**
     * Declared as an extension on ColumnScope, so it must be invoked with a Column receiver; that
     * receiver is what makes align(CenterHorizontally) available to the children, which are
     * emitted top to bottom in the order written.
     */
    @Composable
    internal operator fun ColumnScope.invoke() {

        Spacer(
            modifier = Modifier
                .height(
                    height = dimensionResource(
                        id = R.dimen.marginTop_getFreeMessage_illustrationImage
                    )
                )
        )

        Image(
            painter = painterResource(
                id = R.drawable.view_free_message_illustration
            ),
            contentDescription = null,
            modifier = Modifier
                .width(
                    width = dimensionResource(
                        id = R.dimen.width_getFreeMessage_imageView_cardIllustration
                    )
                )
                .height(
                    height = dimensionResource(
                        id = R.dimen.height_getFreeMessage_imageView_cardIllustration
                    )
                )
                .align(
                   alignment = Alignment.CenterHorizontally
                )
        )

        Spacer(
            modifier = Modifier
                .height(
                    height = dimensionResource(
                        id = R.dimen.marginTop_getFreeMessage_remainMessage
                    )
                )
        )

        // The same id must be used in appendInlineContent and as the key of the inline content
        // map, otherwise the icon is not substituted.
        val inlineContentIdCoinIcon = remember { "inlineContentCoinIcon" }

        // Falls back to 0 when the resource has no data yet or the coin model is missing, so
        // during loading the line reads with a count of 0 rather than failing.
        val freeMessageCount = userState.value.data?.coinAmountModel?.availableCoins ?: 0

        val string = buildAnnotatedString {
            append(
                text = stringResource(
                    id = R.string.getFreeMessage_remainFreeMessage,
                    freeMessageCount
                )
            )
            append(" ")
            // The alternate text marks the span that the coin icon replaces; Compose shows it as
            // plain text if the inline content map has no entry for the id.
            appendInlineContent(inlineContentIdCoinIcon, "[iconCoin]")
        }

        // Width and height both use the title text size, so the coin icon is a square matching the
        // font size of the count text it follows, sitting above the baseline.
        val inlineContentCoinIcon = mapOf(
            inlineContentIdCoinIcon to InlineTextContent(
                Placeholder(
                    width = getTextSizeResource(
                        id = R.dimen.textSize_getFreeMessage_cardIllustration_title
                    ),
                    height = getTextSizeResource(
                        id = R.dimen.textSize_getFreeMessage_cardIllustration_title
                    ),
                    placeholderVerticalAlign = PlaceholderVerticalAlign.AboveBaseline
                )
            ) {
                Image(
                    painter = painterResource(
                        id = R.drawable.view_free_message_ic_coin
                    ),
                    contentDescription = null
                )
            }
        )

        AnnotatedTextWithInlineContent(
            text = string,
            modifier = Modifier
                .align(
                    alignment = Alignment.CenterHorizontally
                ),
            color = colorResource(
                id = R.color.textColor_all_title
            ),
            fontSize = getTextSizeResource(
                id = R.dimen.textSize_getFreeMessage_cardIllustration_title
            ),
            textAlign = TextAlign.Center,
            inlineContent = inlineContentCoinIcon
        )

        Spacer(
            modifier = Modifier
                .height(
                    height = dimensionResource(
                        id = R.dimen.marginTop_getFreeMessage_remainMessage_description
                    )
                )
        )

        // The fixed width from resources forces the centred description to wrap inside that width
        // instead of spanning the whole column.
        TextWithLineHeight(
            text = stringResource(
                id = R.string.getFreeMessage_remainFreeMessage_description
            ),
            modifier = Modifier
                .width(
                    width =
                    dimensionResource(
                        id = R.dimen.width_getFreeMessage_remainFreeMessage_description
                    ))
                .align(alignment = Alignment.CenterHorizontally),
            color = colorResource(
                id = R.color.textColor_getFreeMessage_all_subTitle
            ),
            fontSize = getTextSizeResource(
                id = R.dimen.textSize_getFreeMessage_all_subTitle
            ),
            textAlign = TextAlign.Center
        )

        // These view model values are read once per composition and passed down; the daily unit is
        // used later by the referral block.
        val freeUserDailyUnit = viewModel.freeUserDailyCoin

        val rewardInterstitialAdEnabled = viewModel.rewardInterstitialAdEnabled

        // For non-premium users the reward-ad settings sit just below the description; the premium
        // case is handled after the community tasks, so at most one of the two calls runs.
        if (!isPremium && (rewardInterstitialAdEnabled)) {
            Spacer(
                modifier = Modifier
                    .height(
                        height = dimensionResource(
                            id = R.dimen.marginTop_getFreeMessage_itemBlock
                        )
                    )
            )
            // The dialog flag's current value is passed for rendering, while the toggle gets the
            // MutableState itself together with the view model.
            settingRewardInterAd(
                modifier = modifier,
                shouldShowRewardDialog = showRewardDialog.value,
                rewardInterAdToggle = RewardInterAdToggle(
                    showRewardDialog = showRewardDialog,
                    viewModel = viewModel
                ),
            )
        }

        Spacer(
            modifier = Modifier
                .height(
                    height = dimensionResource(
                        id = R.dimen.marginTop_getFreeMessage_itemBlock
                    )
                )
        )

        MaxWidthColumn(
            modifier = modifier
        ) {
            // Receives the ad loading flag, coroutine scope and activity; all three come straight
            // from the constructor.
            FreePurchaseOptions(
                adLoadingState = adLoadingState,
                scope = scope,
                activity = activity
            )
        }

        Spacer(
            modifier = Modifier
                .height(
                    height = dimensionResource(
                        id = R.dimen.marginTop_getFreeMessage_itemBlock
                    )
                )
        )


        MaxWidthColumn(
            modifier = modifier
        ) {
            RewardActionsContent(
                redditRewardState = redditRewardState,
                discordRewardState = discordRewardState,
                rewardActions = rewardActions,
                activity = activity
            )
        }

        Spacer(
            modifier = Modifier
                .height(
                    height = dimensionResource(
                        id = R.dimen.marginTop_getFreeMessage_itemBlock
                    )
                )
        )

        // Read once here so both the null check and every argument below see the same snapshot of
        // the user data.
        val userInfo = userState.value.data

        // The whole referral and message-reward block is skipped while user data is absent, since
        // several of its arguments require a non-null user.
        if (userInfo != null) {
            inAppGetFreeMessage(
                modifier = modifier
                    .focusRequester(focusRequester = focusRequester)
                    .focusable(true)
                    .onGloballyPositioned(
                        onGloballyPositioned = remember(positionState) {
                            InformationGraphicsLayerSetter(
                                positionState = positionState
                            )
                        }
                    ),
                userEntity = userInfo,
                onInviteFriend = LambdaDispatcher(
                    userInfo = userInfo,
                    activity = activity
                ),
                freeMessageCallback = FreeMessageCallback(
                    scope = scope,
                    activity = activity,
                    userInfo = userInfo
                ),
                onGetMessageReward = FreeMessageCallback(
                    scope = scope,
                    adService = adService,
                    activity = activity,
                ),
                inputData = inputText.value,
                freeMessageUnit = freeUserDailyUnit,
                freeReferralReward = viewModel.freeCoinToInviter,
                rewardAdUnit = viewModel.rewardAdCoinCount,
            )
        }

        Spacer(
            modifier = Modifier
                .height(
                    height = dimensionResource(
                        id = R.dimen.marginTop_getFreeMessage_itemBlock
                    )
                )
        )

        MaxWidthColumn(
            modifier = modifier
        ) {
            val redditInfo = redditRewardState.value.data

            // The Reddit task is shown only when its Int taskStatus equals 0; Discord below uses a
            // Boolean taskStatus instead.
            if (redditInfo != null && redditInfo.taskStatus == 0) {

                val postCount = redditInfo.postCount

                // postCount is supplied as both format arguments of the title string.
                communityRewardTaskItem(
                    toBeRewardedIconSrc = null,
                    communityLogoDrawableId = R.drawable.reddit_logo,
                    title = stringResource(
                        id = R.string.getFreeMessage_communityTask_reddit_title,
                        postCount, postCount
                    ),
                    subTitle = stringResource(
                        id = R.string.getFreeMessage_communityTask_reddit_subtitle,
                        redditInfo.rewardAmount
                    ),
                    joinCommunityDescription = stringResource(
                        id = R.string.getFreeMessage_communityTask_reddit_action,
                    ),
                    isNotDoneTask = true,
                    rewardAction = rewardActions
                )
                // The divider is drawn only when the Discord item will also appear, so it
                // separates two items. Example: Reddit status 0 and Discord true gives Reddit
                // item, divider, Discord item; Discord false gives the Reddit item alone with no
                // trailing divider.
                val discordRewardInfo = discordRewardState.value.data
                if (discordRewardInfo != null && discordRewardInfo.taskStatus) {
                    HorizontalDivider(
                        thickness = dimensionResource(
                            id = R.dimen.thickness_getFreeMessage_itemBlock_dividerChild
                        ), color = colorResource(
                            id = R.color.dividerColor_getFreeMessage_itemBlock_child
                        )
                    )
                }

            }

            val discordRewardInfo = discordRewardState.value.data

            // Independent of the Reddit check, so the Discord item can appear alone when Reddit
            // info is null or its status is not 0.
            if (discordRewardInfo != null && discordRewardInfo.taskStatus) {
                communityRewardTaskItem(
                    toBeRewardedIconSrc = null,
                    communityLogoDrawableId = R.drawable.discord_logo,
                    title = stringResource(
                        id = R.string.getFreeMessage_communityTask_discord_title
                    ),
                    subTitle = stringResource(
                        id = R.string.getFreeMessage_communityTask_joinCommunity_subtitle,
                        discordRewardInfo.rewardAmount
                    ),
                    joinCommunityDescription = stringResource(
                        id = R.string.getFreeMessage_communityTask_joinCommunity_action,
                    ),
                    isNotDoneTask = true,
                    rewardAction = OpenDiscordLinkAction(
                        discordRewardInfo = discordRewardInfo,
                        activity = activity
                    )
                )
            }
        }
        // Premium counterpart of the earlier non-premium check, placing the same reward-ad
        // settings at the end of the column.
        if (isPremium  && (rewardInterstitialAdEnabled)
        ) {
            settingRewardInterAd(
                modifier = modifier,
                shouldShowRewardDialog = showRewardDialog.value,
                rewardInterAdToggle = RewardInterAdToggle(
                    showRewardDialog = showRewardDialog,
                    viewModel = viewModel
                ),
            )
        }

        // Bottom margin after the last block, added whatever blocks above were shown.
        Spacer(
            modifier = Modifier
                .height(
                    height = dimensionResource(
                        id = R.dimen.marginTop_getFreeMessage_itemBlock
                    )
                )
        )

    }
}
