/*
 * Collects a resource flow while the owner is at least STARTED and routes each value to a
 * ReviewTabCollector.
 */
package com.velneno.chat.presentation.charDetail

import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.UserDomainEntity
import kotlinx.coroutines.flow.Flow

suspend fun collectReviewTab(
    flow: Flow<Resource<*>>,
    owner: LifecycleOwner,
    viewModel: CharDetailViewModel,
    enabledState: MutableState<Boolean>,
    user: UserDomainEntity,
) {
    // The collector receives the same enabledState instance, so later writes to it by other code
    // are seen at each emission.
    flow.flowWithLifecycle(owner.lifecycle).collect(
        ReviewTabCollector(viewModel, enabledState, user)
    )
}
