/*
 * Collects subscription-purchase payloads only while the activity is at least STARTED and passes
 * each one to the Flow5 collector; below STARTED the upstream collection is cancelled and later
 * restarted.
 */
package com.velneno.core.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.velneno.common.data.remote.centrifugo.PurchaseSubscriptionPayload
import kotlinx.coroutines.flow.Flow

internal suspend fun MainActivity.MainActivityOnCreateSafeCollectFlow5(flow: Flow<PurchaseSubscriptionPayload>, lifecycleActivity: MainActivity, collectorActivity: MainActivity) {
    flow.flowWithLifecycle(lifecycleActivity.lifecycle, Lifecycle.State.STARTED).collect(MainActivityOnCreateSafeCollectFlow5Collector(collectorActivity))
}
