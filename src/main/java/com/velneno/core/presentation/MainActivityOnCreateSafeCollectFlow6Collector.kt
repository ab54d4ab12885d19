/*
 * Refreshes the current user on every subscription-expiration payload; the payload's contents are
 * not read, only its arrival triggers fetchUserMe.
 */
package com.velneno.core.presentation

import com.velneno.common.data.remote.centrifugo.SubscriptionExpirationPayload
import kotlinx.coroutines.flow.FlowCollector

internal class MainActivityOnCreateSafeCollectFlow6Collector(
    private val activity: MainActivity,
) : FlowCollector<SubscriptionExpirationPayload> {
    override suspend fun emit(value: SubscriptionExpirationPayload) {
        activity.accountViewModel.fetchUserMe()
    }
}
