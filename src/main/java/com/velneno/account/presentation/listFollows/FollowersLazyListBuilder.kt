/*
 * Fills a lazy list with paged followers. Nothing is shown until the first refresh settles; then
 * it shows either a single empty-state item or one FollowItem per loaded position, plus a trailing
 * spinner while the next page loads. It reads only the pager's load state, count and items. Follow
 * clicks and profile navigation are passed through to each row.
 */
package com.velneno.account.presentation.listFollows

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import com.solratia.common_compose.presentation.component.ProgressBar
import com.solratia.common_compose.presentation.follow.FollowItem
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.core.presentation.NavActionHandler

class FollowersLazyListBuilder(
    val paginatedFollowers: LazyPagingItems<UserDomainEntity>,
    val emptyListTitle: String,
    val emptyListDescription: String,
    val userMeId: String,
    val onClickFollowButton: (UserDomainEntity) -> Unit,
    val navigateToProfileOther: NavActionHandler
) : (LazyListScope) -> Unit {

    /**
     * While refresh is Loading or Error nothing is emitted, so neither the empty state nor stale
     * rows appear. Positions whose item is still a null placeholder render nothing.
     */
    override fun invoke(scope: LazyListScope) {
        // Hiển thị empty state nếu không có dữ liệu
        if (paginatedFollowers.loadState.refresh is LoadState.NotLoading) {
            if (paginatedFollowers.itemCount == 0) {
                scope.item {
                    EmptyListFollows(
                        modifier = Modifier,
                        title = emptyListTitle,
                        subtitle = emptyListDescription
                    )
                }
            } else {
                // Hiển thị danh sách người dùng
                scope.items(
                    count = paginatedFollowers.itemCount,
                    key = paginatedFollowers.itemKey { it.id }
                ) { index ->
                    // Users cannot follow themselves
                    paginatedFollowers[index]?.let { user ->
                        FollowItem(
                            user,
                            if (userMeId != user.id) onClickFollowButton else null,
                            userMeId != user.id,
                            navigateToProfileOther,
                        )
                    }
                }

                // Hiện loading spinner khi đang load thêm
                if (paginatedFollowers.loadState.append is LoadState.Loading) {
                    // Only reached when at least one user exists, so the spinner never shows under
                    // the empty state; the fixed key keeps it stable across recompositions.
                    scope.item(key = "load_more") {
                        ProgressBar(null)
                    }
                }
            }
        }
    }
}
