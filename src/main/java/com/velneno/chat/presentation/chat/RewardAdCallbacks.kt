/*
 * Handles rewarded-ad events for the chat screen. Load failures are logged and retried after a
 * growing delay, a reward sets the loading flag, and hiding an ad or failing to show one starts
 * the next load. The retry counter is a Ref shared with the caller. It grows on each load failure
 * and returns to zero when an ad loads, so the backoff starts over after any success.
 */
package com.velneno.chat.presentation.chat

import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.chat.presentation.ChatViewModel
import com.velneno.common.presentation.ad.WrappedAdService
import com.velneno.common.presentation.ad.WrappedRewardAdListener
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlin.math.min
import kotlin.math.pow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RewardAdCallbacks(
    private val retryCount: Ref.DoubleRef,
    private val isLoading: MutableState<Boolean>,
    private val viewModel: ChatViewModel,
    private val scope: CoroutineScope,
    private val adService: WrappedAdService,
    private val activity: ComponentActivity,
) : WrappedRewardAdListener {
    override fun onAdLoadFailed(error: String) {
        // Errors containing "No fill." are logged at debug level and all others at info level.
        if (error.contains("No fill.")) {
            viewModel.dataDogLogger.d(
                "ChatScreen - buildRewardedAd() - onAdLoadFailed(): $error",
            )
        } else {
            viewModel.dataDogLogger.i(
                "ChatScreen - buildRewardedAd() - onAdLoadFailed(): $error",
            )
        }
        // With the counter at 0, the first failure waits 2^1 = 2 s and the third waits 8 s. From
        // the sixth failure on, every retry waits 64 s.
        retryCount.element += 1
        // exponential backoff, capped at 2^6 seconds
        val delayMs = TimeUnit.SECONDS.toMillis(
            2.0.pow(min(6.0, retryCount.element)).toLong(),
        )

        // The retry runs in the given scope, so cancelling that scope drops any pending reload.
        scope.launch {
            delay(delayMs)
            adService.loadRewardedAd(activity)
        }
    }

    override fun onUserRewarded() {
        isLoading.value = true
    }

    override fun onAdHidden() {
        adService.loadRewardedAd(activity)
    }

    override fun onAdDisplayFailed(error: String) {
        if (error.contains("No fill.")) {
            viewModel.dataDogLogger.d(
                "ChatScreen - buildRewardedAd() - onAdDisplayFailed(): $error",
            )
        } else {
            viewModel.dataDogLogger.i(
                "ChatScreen - buildRewardedAd() - onAdDisplayFailed(): $error",
            )
        }

        // A display failure reloads at once, with no backoff, and leaves the retry counter
        // unchanged.
        adService.loadRewardedAd(activity)
        Toast.makeText(
            activity,
            activity.getString(R.string.all_notify_no_rewardAd),
            Toast.LENGTH_SHORT,
        ).show()
    }

    override fun onAdLoaded() {
        retryCount.element = 0.0
    }
}
