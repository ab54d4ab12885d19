/*
 * Collects the flow only while the owner's lifecycle is at least STARTED. Each emission goes to a
 * PagingSourceRefreshCollector.
 */
package com.velneno.account.presentation.profileDetail

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle

import kotlinx.coroutines.flow.Flow

suspend fun Flow<Boolean>.collectWithLifecycle(lifecycleOwner: LifecycleOwner, viewModel: ProfileUserViewModel) {
    this.flowWithLifecycle(lifecycleOwner.lifecycle).collect(PagingSourceRefreshCollector(viewModel))
}
