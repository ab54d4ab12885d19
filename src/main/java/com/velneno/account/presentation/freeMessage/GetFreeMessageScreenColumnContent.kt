/*
 * Gathers the reward screen's state holders, services and callbacks so that one column body can be
 * built from them. The body is a header box holding a back button, followed by a vertically
 * scrolling column that hands every value on to RewardContent. The class creates no state and only
 * forwards what it receives. Reads and writes made inside RewardContent therefore land in the
 * caller's MutableState objects.
 */
package com.velneno.account.presentation.freeMessage

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import com.solratia.common_compose.presentation.FillBox
import com.solratia.common_compose.presentation.MaxWidthColumn
import com.velneno.account.presentation.AccountViewModel
import com.velneno.common.presentation.ad.WrappedAdService
import com.velneno.core.presentation.NavUnitActionHandler
import kotlinx.coroutines.CoroutineScope

/**
 * Every MutableState is passed by reference, so a change made by RewardContent is seen by whoever
 * created that holder.
 */
internal class GetFreeMessageScreenColumnContent(
    private val navigator: NavUnitActionHandler,
    private val isAdReady: Boolean,
    private val accountViewModel: AccountViewModel,
    private val modifier: Modifier,
    private val rewardState: MutableState<Boolean>,
    private val timerState: MutableState<Long?>,
    private val dialogState: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val activity: ComponentActivity,
    private val inviteCodeState: MutableState<String>,
    private val loadingState: MutableState<Boolean>,
    private val actions: NavUnitActionHandler,
    private val focusRequester: FocusRequester,
    private val errorState: MutableState<Boolean>,
    private val balanceState: MutableState<*>,
    private val adService: WrappedAdService
) {
    // Content of the screen's full-size column: header box, then a scrollable column with the rewards.
    val content: @Composable ColumnScope.() -> Unit = {
        FillBox {
            // The back button gets navigator. The separate actions handler goes only to
            // RewardContent below.
            BackButtonContent(navigator = navigator)
        }
        MaxWidthColumn(
            modifier = Modifier.verticalScroll(rememberScrollState())
        ) {
            // The outer modifier is applied to RewardContent and not to the scrolling column,
            // whose own Modifier carries only the scroll behavior. errorState arrives in
            // RewardContent under the parameter name pressError.
            RewardContent(
                adReady = isAdReady,
                accountViewModel = accountViewModel,
                modifier = modifier,
                rewardState = rewardState,
                timerState = timerState,
                dialogState = dialogState,
                coroutineScope = coroutineScope,
                activity = activity,
                inviteCodeState = inviteCodeState,
                loadingState = loadingState,
                actions = actions,
                focusRequester = focusRequester,
                balanceState = balanceState,
                pressError = errorState,
                adService = adService
            )
        }
    }
}
