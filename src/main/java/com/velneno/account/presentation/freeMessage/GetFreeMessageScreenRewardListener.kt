/*
 * Builds a reward-ad listener that keeps a rewarded ad loaded. It retries failed loads with
 * exponential backoff, and it reloads after an ad is hidden or fails to display. Load and display
 * errors are logged through the view model's logger. The retry counter belongs to this listener
 * instance and is reset by a successful load.
 */
package com.velneno.account.presentation.freeMessage

import android.widget.Toast
import androidx.activity.ComponentActivity
import com.velneno.account.presentation.AccountViewModel
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.presentation.ad.WrappedAdService
import com.velneno.common.presentation.ad.WrappedRewardAdListener
import com.datadog.android.log.Logger
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal fun GetFreeMessageScreenRewardListener(
    scope: CoroutineScope,
    adService: WrappedAdService,
    activity: ComponentActivity,
    accountViewModel: AccountViewModel
): WrappedRewardAdListener {

    val rewardAdListener = object : WrappedRewardAdListener {

        // The counter is a Double because it feeds straight into min and pow below.
        var retryAttemptCount = 0.0

        override fun onAdLoadFailed(error: String) {
            //log
            if (error.contains("No fill."))
                // Errors containing "No fill." are logged at debug level, and all other errors at
                // info level.
                accountViewModel.dataDogLogger.d(
                    "GetFreeMessageScreen - buildRewardedAd() - onAdLoadFailed(): $error"
                )
            else
                accountViewModel.dataDogLogger.i(
                    "GetFreeMessageScreen - buildRewardedAd() - onAdLoadFailed(): $error"
                )

            // Exponential backoff, capped at 2^6 seconds
            retryAttemptCount++
            val delayMillis = TimeUnit.SECONDS.toMillis(
                2.0.pow(min(6.0, retryAttemptCount)).toLong()
            )

            // The delayed reload runs in the caller's scope, so it is dropped if that scope is
            // cancelled first.
            scope.launch {
                delay(delayMillis)
                adService.loadRewardedAd(activity)
            }
        }

        override fun onAdLoaded() {
            // A successful load resets the backoff, so the next failure starts again at 2 s.
            retryAttemptCount = 0.0
        }

        override fun onUserRewarded() {}

        override fun onAdHidden() {
            // Loading again after the ad closes keeps a fresh ad ready for the next request.
            adService.loadRewardedAd(activity)
        }

        // Display failures do not change retryAttemptCount; they reload once and tell the user
        // with a short toast.
        override fun onAdDisplayFailed(error: String) {
            //log
            if (error.contains("No fill."))
                accountViewModel.dataDogLogger.d(
                    "GetFreeMessageScreen - buildRewardedAd() - onAdDisplayFailed(): $error"
                )
            else
                accountViewModel.dataDogLogger.i(
                    "GetFreeMessageScreen - buildRewardedAd() - onAdDisplayFailed(): $error"
                )

            adService.loadRewardedAd(activity)
            Toast.makeText(
                activity,
                activity.getString(R.string.all_notify_no_rewardAd),
                Toast.LENGTH_SHORT
            )
                .show()
        }
    }

    return rewardAdListener
}
