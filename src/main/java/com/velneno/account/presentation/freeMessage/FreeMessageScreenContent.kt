/*
 * Holds the free-message screen's data and callbacks and, when invoked as a composable, passes
 * them straight to InAppGetFreeMessage under that function's parameter names.
 */
package com.velneno.account.presentation.freeMessage

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.velneno.common.domain.entity.UserDomainEntity

class FreeMessageScreenContent(
    private val modifier: Modifier,
    private val userMe: UserDomainEntity,
    private val onClickInviteFriend: () -> Unit,
    private val onClickInviteCode:FreeMessageCallback,
    private val onClickWatchAd: FreeMessageCallback,
    private val countDownTime: String,
    private val rewardCount: Int,
    private val freeMessageToInviter:String,
    private val rewardAdMessageCount:String
):@Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Values are mapped by role, not by name: the invite-friend action goes to
        // onSplashClicked, the invite-code action to onSelectSplash, the reward count to
        // adFreeDays and the countdown text to nextAdAvailableAt.
        InAppGetFreeMessage(
            modifier = modifier,
            userDomainEntity = userMe,
            onSplashClicked = onClickInviteFriend,
            onSelectSplash = onClickInviteCode,
            onAdClick = onClickWatchAd,
            title = freeMessageToInviter,
            adFreeDays = rewardCount,
            nextAdAvailableAt = countDownTime,
            adImpression = rewardAdMessageCount
        )
    }
}
