/*
 * Releases the rewarded ad and then cancels the countdown timer when the surrounding Compose
 * disposable effect leaves composition.
 */
package com.velneno.account.presentation.freeMessage

import android.os.CountDownTimer
import androidx.compose.runtime.DisposableEffectResult
import com.velneno.common.presentation.ad.WrappedAdService

class AdDisposeEffect(
    private val adService: WrappedAdService,
    private val countDownTimer: CountDownTimer
) : DisposableEffectResult {
    override fun dispose() {
        adService.destroyRewardedAd()
        countDownTimer.cancel()
    }
}
