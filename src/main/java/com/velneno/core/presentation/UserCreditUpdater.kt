/*
 * When a credit-change resource has succeeded, this recomputes whether ads show from the user's
 * premium flag and writes the new balance into the account view model's user state.
 */
package com.velneno.core.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.velneno.account.presentation.AccountViewModel
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.common.domain.entity.centrifugo.CreditChangePayloadDomainEntity

class UserCreditUpdater(
    private val resourceState: State<Resource<*>>,
    private val showAdsState: MutableState<Boolean>,
    private val userState: State<Resource<*>>,
    private val activity: MainActivity
) {
    fun run() {
        val resource = resourceState.value
        if (resource.isSuccess()) {
            val user = userState.value.data as UserDomainEntity?
            showAdsState.value = !(user != null && user.isPremium)
            val accountViewModel: AccountViewModel = activity.accountViewModel
            val credit = resource.data as CreditChangePayloadDomainEntity?
            val intValue = credit?.postBalance ?: 0
            val userMeUseCase = accountViewModel.userMeFlow
            // Only an already-loaded user is updated. The copy replaces the credit and keeps every
            // other field, and the result is written to userMeState, not to userMeFlow, which it
            // was read from.
            if (userMeUseCase.value.isSuccess()) {
                val user2 = userMeUseCase.value.data!!
                accountViewModel.userMeState.value =
                    Resource.success(
                        user2.copy(credit = UserDomainEntity.Credit(intValue))
                    )
            }
        }
    }
}
