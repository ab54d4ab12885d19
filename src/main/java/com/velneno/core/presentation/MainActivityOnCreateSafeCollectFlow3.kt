package com.velneno.core.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.UserDomainEntity
import kotlinx.coroutines.flow.StateFlow

internal suspend fun MainActivity.MainActivityOnCreateSafeCollectFlow3(flow: StateFlow<Resource<UserDomainEntity>>, lifecycleActivity: MainActivity, collectorActivity: MainActivity) {
    // A StateFlow never completes, so this suspends until destruction of lifecycleActivity ends
    // the wrapped flow.
    flow.flowWithLifecycle(lifecycleActivity.lifecycle, Lifecycle.State.DESTROYED).collect(MainActivityOnCreateSafeCollectFlow3Collector(collectorActivity))
}
