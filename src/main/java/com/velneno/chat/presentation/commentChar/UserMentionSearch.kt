package com.velneno.chat.presentation.commentChar

import androidx.paging.PagingData
import com.velneno.common.domain.entity.UserDomainEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

/**
 * A blank query emits one empty page and never calls searchUser. Otherwise every page from the
 * search flow is forwarded to the collector.
 */
private suspend fun CommentCharViewModel.emitDataMentionSearch(collector: FlowCollector<PagingData<UserDomainEntity>>, value: CommentCharUiModel) {
    val data: Flow<PagingData<UserDomainEntity>> = if (value.query.isBlank()) {
        flow { emit(PagingData.empty()) }
    } else {
        searchUseCase.repository.searchUser(
            query = value.query,
        )
    }

    collector.emitAll(data)
}
