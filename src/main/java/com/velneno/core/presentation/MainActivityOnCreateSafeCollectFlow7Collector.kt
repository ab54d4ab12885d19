/*
 * Forwards each analytics event to Superwall as a registered event with its name and params. Error
 * and skip handlers built from the activity and that event are attached to the registration. After
 * a char_create_done event it may also request an in-app review.
 */
package com.velneno.core.presentation

import com.velneno.common.domain.entity.AnalyticsEvent
import com.superwall.sdk.Superwall
import com.superwall.sdk.paywall.presentation.PaywallPresentationHandler
import com.superwall.sdk.paywall.presentation.register
import kotlinx.coroutines.flow.FlowCollector

internal class MainActivityOnCreateSafeCollectFlow7Collector(
    private val activity: MainActivity,
) : FlowCollector<AnalyticsEvent> {
    override suspend fun emit(value: AnalyticsEvent) {
        val analyticsEvent = value
        val paywallPresentationHandler = PaywallPresentationHandler()
        paywallPresentationHandler.onError(SuperWallErrorHandler(activity, analyticsEvent))
        paywallPresentationHandler.onSkip(SuperWallSkipHandler(activity, analyticsEvent))

        Superwall.instance.register(
            event = analyticsEvent.eventName,
            params = analyticsEvent.params,
            handler = paywallPresentationHandler
        )

        // Ask for a review after every charCountInterval-th created character
        if (analyticsEvent.eventName == "char_create_done") {
            val userData = activity.accountViewModel.userMeFlow.value.data
            // The stored total comes from the latest userMeFlow value and gets one added for the
            // creation just finished; with no user data it starts at 0, giving 1.
            val charCount = (userData?.statistic?.totalCreatedCharacters ?: 0L) + 1
            val mainViewModel = activity.mainViewModel
            // With an interval of 3, a stored total of 5 becomes 6, and 6 % 3 == 0 requests a
            // review unless the cooldown is active.
            if (charCount % mainViewModel.inAppReviewSettings.numberCharactersCreatedToShow == 0L && !mainViewModel.isInAppReviewCooldownActive()) {
                MainActivity.getReviewManager(activity).requestReviewFlow().addOnCompleteListener(CreateCharReviewListener(activity, activity))
            }
        }
    }
}
