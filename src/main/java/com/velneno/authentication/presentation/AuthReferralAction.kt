/*
 * Wraps two button actions of the authentication flow in one zero-argument function, with the
 * constructor used deciding which runs. The first submits an invite code and logs an analytics
 * event; the second routes a logged-in user either to the promotion screen or to onboarding based
 * on the view model's current login state.
 */
package com.velneno.authentication.presentation

import androidx.compose.ui.focus.FocusManager
import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.common.presentation.analytic.AnalyticsLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AuthReferralAction private constructor(
    private val kind: Int,
    private val viewModel: AuthViewModel,
    private val first: Any?,
    private val second: Any?,
) : () -> Unit {

    constructor(
        focusManager: FocusManager,
        viewModel: AuthViewModel,
        scope: CoroutineScope,
    ) : this(0, viewModel, focusManager, scope)

    constructor(
        viewModel: AuthViewModel,
        presentPostLoggedInPromotionActivity: () -> Unit,
        presentOnboardingActivity: (UserDomainEntity?) -> Unit,
    ) : this(1, viewModel, presentPostLoggedInPromotionActivity, presentOnboardingActivity)

    override fun invoke() {
        when (kind) {
            0 -> {
                val focusManager = first as FocusManager
                val scope = second as CoroutineScope
                focusManager.clearFocus(false)

                // A code of only whitespace counts as blank, so no request is sent, but the
                // analytics event below is still launched.
                if (!viewModel.inviteCodeStateFlow.value.isBlank()) {
                    viewModel.getMessageByInviteCode()
                }

                // Logging runs in its own coroutine in the caller's scope, so invoke returns
                // without waiting for it.
                scope.launch {
                    AnalyticsLogger.logFbaseEvent(
                        AnalyticsEvent("freemessage_get", mapOf("placement" to "invitation_code_submit")),
                        logConversion = true
                    )
                }
            }
            else -> {
                val presentPostLoggedInPromotionActivity = first as () -> Unit
                val presentOnboardingActivity = second as (UserDomainEntity?) -> Unit
                val loginState = viewModel.loginStateFlow
                // A null data or user sends the flow to onboarding.
                val user = loginState.value.data?.user

                // Users with the flag set skip onboarding.
                if (user != null && user.isOnboarded) {
                    presentPostLoggedInPromotionActivity()
                } else {
                    // The state value is read again here, so onboarding receives whatever user is
                    // current at this point, possibly null.
                    val currentUser = loginState.value.data?.user
                    presentOnboardingActivity(currentUser)
                }
            }
        }
    }
}
