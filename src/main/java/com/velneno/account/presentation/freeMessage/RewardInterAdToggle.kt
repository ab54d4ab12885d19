/*
 * Stores the reward interstitial ad toggle in the given state and then saves the choice through
 * the account view model. Both kind branches perform these same two steps in the same order.
 */
package com.velneno.account.presentation.freeMessage

import androidx.compose.runtime.MutableState
import com.velneno.account.presentation.AccountViewModel

class RewardInterAdToggle(
    private val isEnableRewardInterAd:MutableState<Boolean>,
    private val accountViewModel: AccountViewModel,
    private val kind: Int
):(Boolean) -> Unit {
    override fun invoke(bool: Boolean) {
        when(kind){
            0->{
                isEnableRewardInterAd.value = bool
                accountViewModel.updateRewardInterstitialAdPreference(bool)
            }
            else ->{
                isEnableRewardInterAd.value = bool
                accountViewModel.updateRewardInterstitialAdPreference(bool)
            }
        }

    }
}
