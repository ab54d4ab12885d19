/*
 * Callbacks for rewarded ads, where the reward is reported separately from the ad closing.
 */
package com.velneno.common.presentation.ad

interface WrappedRewardAdListener {
    fun onAdLoaded()
    fun onAdLoadFailed(message: String)
    fun onAdHidden()
    fun onUserRewarded()
    fun onAdDisplayFailed(message: String)
}
