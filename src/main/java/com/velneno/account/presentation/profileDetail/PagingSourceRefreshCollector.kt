/*
 * Acts as a flow collector in which every emitted Boolean, true or false, invalidates the view
 * model's three paging sources so each one reloads.
 */
package com.velneno.account.presentation.profileDetail

import kotlinx.coroutines.flow.FlowCollector

class PagingSourceRefreshCollector(private val viewModel: ProfileUserViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // All three sources must exist. If any one is still null, none of them is invalidated and
        // the emission is dropped.
        if (viewModel.firstPagingSource != null && viewModel.secondPagingSource != null && viewModel.thirdPagingSource!=null) {
            viewModel.firstPagingSource?.invalidate()
            viewModel.secondPagingSource?.invalidate()
            viewModel.thirdPagingSource?.invalidate()
        }
    }
}
