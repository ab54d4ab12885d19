package com.velneno.chat.presentation.commentChar

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.velneno.common.domain.entity.UserDomainEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

/**
 * A blank query emits one empty page and never calls searchUsers. Otherwise every page from the
 * search flow is forwarded to the collector.
 */
internal suspend fun CommentCharViewModel.emitDataMentionSearch(collector: FlowCollector<PagingData<UserDomainEntity>>, value: CommentCharUiModel) {
    val data: Flow<PagingData<UserDomainEntity>> = if (value.query.isBlank()) {
        flow { emit(PagingData.empty()) }
    } else {
        Pager(PagingConfig(pageSize = 20)) { searchUseCase.searchUsers(value.query) }.flow
    }

    collector.emitAll(data)
}
