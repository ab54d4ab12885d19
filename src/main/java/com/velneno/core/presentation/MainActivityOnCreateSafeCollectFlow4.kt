/*
 * Collects user-preference update results only while the activity is at least STARTED and hands
 * each result to the Flow4 collector built for collectorActivity.
 */
package com.velneno.core.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.velneno.account.domain.entity.UpdateUserPreferenceResponseDomainEntity
import com.velneno.common.data.remote.util.Resource
import kotlinx.coroutines.flow.StateFlow

internal suspend fun MainActivity.MainActivityOnCreateSafeCollectFlow4(flow: StateFlow<Resource<UpdateUserPreferenceResponseDomainEntity?>>, lifecycleActivity: MainActivity, collectorActivity: MainActivity) {
    // Because the source is a StateFlow, each restart after STARTED is re-entered delivers its
    // current value again.
    flow.flowWithLifecycle(lifecycleActivity.lifecycle, Lifecycle.State.STARTED).collect(MainActivityOnCreateSafeCollectFlow4Collector(collectorActivity))
}
