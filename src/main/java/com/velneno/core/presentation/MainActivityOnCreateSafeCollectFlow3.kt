package com.velneno.core.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.UserDomainEntity
import kotlinx.coroutines.flow.StateFlow

internal suspend fun MainActivity.MainActivityOnCreateSafeCollectFlow3(flow: StateFlow<Resource<UserDomainEntity>>, lifecycleActivity: MainActivity, collectorActivity: MainActivity) {
    // Collects while the activity is at least started (a DESTROYED minimum never starts the
    // collection); a StateFlow never completes, so this suspends until the activity is destroyed.
    flow.flowWithLifecycle(lifecycleActivity.lifecycle, Lifecycle.State.STARTED).collect(MainActivityOnCreateSafeCollectFlow3Collector(collectorActivity))
}
