/*
 * Hides the credit-change sheet. If the payload behind the sheet carries an AdmobReward or
 * AppLovinReward event, it also asks the activity to start the in-app review. When the data is
 * null or has another event name, the sheet is only hidden.
 */
package com.velneno.core.presentation

import androidx.compose.runtime.MutableState
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.centrifugo.CreditChangePayloadDomainEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CreditRewardHandler(
    private val showCreditSheet: MutableState<Boolean>,
    private val payloadState: MutableState<*>,
    private val scope: CoroutineScope,
    private val activity: MainActivity,
) : () -> Unit {
    override fun invoke() {
        fun onDismiss() {
            showCreditSheet.value = false
            // Both casts must hold. payloadState must contain a Resource, and that Resource's data
            // must be a CreditChangePayloadDomainEntity or null. Otherwise a ClassCastException is
            // thrown.
            if (((payloadState.value as Resource<*>).data as CreditChangePayloadDomainEntity?)?.eventName == CreditChangePayloadDomainEntity.EventName.AdmobReward ||
                ((payloadState.value as Resource<*>).data as CreditChangePayloadDomainEntity?)?.eventName == CreditChangePayloadDomainEntity.EventName.AppLovinReward
            ) {
                scope.launch {
                    delay(2000)
                }
                activity.launchInAppReviewAfterWatchRewardAd()
            }
        }
        onDismiss()
    }
}
