/*
 * Reloads the paged message list only when the resource reports success; other states leave items
 * untouched.
 */
package com.velneno.chat.presentation.chat

import androidx.paging.compose.LazyPagingItems
import com.velneno.chat.domain.entity.MessageDomainEntity
import com.velneno.common.data.remote.util.Resource

suspend fun refreshIfSuccess(
    resource: Resource<*>,
    items: LazyPagingItems<MessageDomainEntity>
) {
    if (resource.isSuccess()) {
        items.refresh()
    }
}
