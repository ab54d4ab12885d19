/*
 * Collects subscription-expiration payloads only while the activity is at least STARTED and passes
 * each one to the Flow6 collector; below STARTED the upstream collection is cancelled and later
 * restarted.
 */
package com.velneno.core.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.velneno.common.data.remote.centrifugo.SubscriptionExpirationPayload
import kotlinx.coroutines.flow.Flow

internal suspend fun MainActivity.MainActivityOnCreateSafeCollectFlow6(flow: Flow<SubscriptionExpirationPayload>, lifecycleActivity: MainActivity, collectorActivity: MainActivity) {
    flow.flowWithLifecycle(lifecycleActivity.lifecycle, Lifecycle.State.STARTED).collect(MainActivityOnCreateSafeCollectFlow6Collector(collectorActivity))
}
