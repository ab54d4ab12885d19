/*
 * Gives a message flow collector a one-call way to emit empty PagingData, which holds no items.
 */
package com.velneno.chat.presentation

import androidx.paging.PagingData
import com.velneno.chat.domain.entity.MessageDomainEntity
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<PagingData<MessageDomainEntity>>.emitEmptyPagingData() {
    emit(PagingData.empty())
}
