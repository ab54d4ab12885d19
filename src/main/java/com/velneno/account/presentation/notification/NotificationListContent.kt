/*
 * Emits the rows of the paged notification list into a LazyListScope. An empty placeholder appears
 * only after a refresh finishes with no items. Otherwise there is one row per paged item, and each
 * tap is wired to a NotificationClickAction. A trailing progress row appears while the next page
 * is appending.
 */
package com.velneno.account.presentation.notification

import androidx.compose.foundation.lazy.LazyListScope
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import com.velneno.common.domain.entity.NotificationDomainEntity
import com.velneno.core.presentation.MainActivityActionHandler
import com.velneno.core.presentation.NavBiActionHandler
import com.velneno.core.presentation.NavTriActionHandler
import com.velneno.core.presentation.NavUnitActionHandler

internal class NotificationListContent(
    val paginatedNotifications: LazyPagingItems<NotificationDomainEntity>,
    val listNotificationViewModel: ListNotificationViewModel,
    val navigateToCharDetail: NavTriActionHandler,
    val navigateToCommentChar: NavBiActionHandler,
    val navigateToListFollow: MainActivityActionHandler,
    val navigateToGetFreeMessageScreen: NavUnitActionHandler,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        // Requiring refresh to be NotLoading keeps the empty row hidden during the first load.
        // When the refresh fails, the count is 0 and the else branch adds no rows.
        if (paginatedNotifications.itemCount == 0 &&
            paginatedNotifications.loadState.refresh is LoadState.NotLoading
        ) {
            lazyListScope.item(key = "empty_notification", content = ComposableSingletonsListNotificationScreenKt.lambda_notification__item)
        } else {
            // Keys come from each notification's id, which lets rows keep their state across page
            // loads. A null at an index is a placeholder that has not loaded yet and renders
            // nothing.
            lazyListScope.items(
                count = paginatedNotifications.itemCount,
                key = paginatedNotifications.itemKey { it.id },
                itemContent = { index ->
                    val item = paginatedNotifications[index] ?: return@items
                    NotificationItem(
                        item = item,
                        onParseTimeError = listNotificationViewModel::logError,
                        onClick = NotificationClickAction(
                            item,
                            listNotificationViewModel,
                            navigateToCharDetail,
                            navigateToCommentChar,
                            navigateToListFollow,
                            navigateToGetFreeMessageScreen,
                        ),
                    )
                },
            )
            // The spinner row is added after the items, so it shows at the list's end only while
            // another page is being fetched.
            if (paginatedNotifications.loadState.append == LoadState.Loading) {
                lazyListScope.item(key = "load_more", content = ComposableSingletonsListNotificationScreenKt.lambda_progress_bar)
            }
        }
    }
}
