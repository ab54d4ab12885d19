/*
 * Collects analytics events only while the activity is at least STARTED, handing each event to the
 * Flow7 collector, which forwards it to Superwall.
 */
package com.velneno.core.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.velneno.common.domain.entity.AnalyticsEvent
import kotlinx.coroutines.flow.Flow

internal suspend fun MainActivity.MainActivityOnCreateSafeCollectFlow7(flow: Flow<AnalyticsEvent>, lifecycleActivity: MainActivity, collectorActivity: MainActivity) {
    flow.flowWithLifecycle(lifecycleActivity.lifecycle, Lifecycle.State.STARTED).collect(MainActivityOnCreateSafeCollectFlow7Collector(collectorActivity))
}
