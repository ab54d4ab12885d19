/*
 * Runs one-time setup when the screen enters composition: it builds and registers the reward-ad
 * listener, starts the first rewarded-ad load and logs a screen-view event. When retrying is
 * enabled, it then polls until the offering has loaded, packages exist and packages are enabled,
 * and only then requests focus.
 */
package com.velneno.account.presentation.freeMessage

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import com.velneno.account.presentation.AccountViewModel
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.ad.WrappedAdService
import com.velneno.common.presentation.analytic.AnalyticsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Package
import java.util.Collections.singletonMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

@Composable
internal fun GetFreeMessageScreenLaunchedEffect(
    scope: CoroutineScope,
    adService: WrappedAdService,
    activity: ComponentActivity,
    accountViewModel: AccountViewModel,
    retryGetOfferingsEnabled: Boolean,
    getOfferingRewardState: MutableState<Resource<Offering>>,
    packages: MutableState<List<Package>>,
    packageEnabled: MutableState<Boolean>,
    focusRequester: FocusRequester
) {
    // The Unit key makes this block run once per entry into composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        val rewardAdListener = GetFreeMessageScreenRewardListener(scope, adService, activity, accountViewModel)

        //Call back on listener
        adService.createRewardedAd(activity, rewardAdListener)

        //load reward ad
        adService.loadRewardedAd(activity)

        //Send analytic
        AnalyticsLogger.logEvent(
            event = AnalyticsEvent(
                eventName = FirebaseAnalytics.Event.SCREEN_VIEW,
                params = singletonMap(
                    FirebaseAnalytics.Param.SCREEN_NAME,
                    "Mission"
                ),
            ),
            notifyEventManager = false,
        )

        //Wait for the offerings to load, then request focus
        if (retryGetOfferingsEnabled) {
            // Timing trace: the first check happens after 500 ms, and each failed check adds 1 to
            // retryCount. The sixth failed check, at about 3000 ms, returns without requesting
            // focus.
            var retryCount = 0
            delay(500L)

            // All three conditions must hold at once before the loop exits.
            while (
                getOfferingRewardState.value.isSuccess.not()
                || packages.value.isEmpty()
                || packageEnabled.value.not()
            ) {
                retryCount++
                if (retryCount >= 6)
                    return@LaunchedEffect
                delay(500)
            }

            focusRequester.requestFocus()
        }
    }
}
