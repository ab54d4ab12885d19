/*
 * Collects a Boolean flow only while the owner's lifecycle is at least STARTED and hands each
 * value to a RefreshCollector.
 */
package com.velneno.chat.presentation.charDetail

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.Flow

suspend fun collectRefresh(
    flow: Flow<Boolean>,
    owner: LifecycleOwner,
    viewModel: CharDetailViewModel,
) {
    flow.flowWithLifecycle(owner.lifecycle).collect(
        RefreshCollector(viewModel)
    )
}
