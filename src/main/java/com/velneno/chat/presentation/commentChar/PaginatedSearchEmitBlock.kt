/*
 * Emits a single empty page of users, with refresh, prepend and append all NotLoading and
 * endOfPaginationReached false.
 */
package com.velneno.chat.presentation.commentChar

import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.PagingData
import com.velneno.common.domain.entity.UserDomainEntity
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun paginatedSearchEmitBlock(
    collector: FlowCollector<PagingData<UserDomainEntity>>
) {
    // With no items and no end reached on any side, a collector shows an empty list that is not
    // marked as fully loaded.
    collector.emit(
        value = PagingData.Companion.empty(
            LoadStates(
                LoadState.NotLoading(false),
                LoadState.NotLoading(false),
                LoadState.NotLoading(false)
            )
        )
    )
}
