package com.velneno.account.presentation.notification

import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems

// Kind 0 retries only while the refresh state is idle; other kinds retry unless a refresh is loading.
class LazyPagingItemsAction(
    private val items: LazyPagingItems<*>,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // For kind 0, an Error refresh state does not trigger a retry, unlike the other kinds.
            0 -> if (items.loadState.refresh is LoadState.NotLoading) items.retry()
            1 -> if (items.loadState.refresh != LoadState.Loading) items.retry()
            else -> if (items.loadState.refresh != LoadState.Loading) items.retry()
        }
    }
}
