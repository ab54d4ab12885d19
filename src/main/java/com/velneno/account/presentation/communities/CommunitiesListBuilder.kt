/*
 * Fills a lazy list with one CommunityItem per community held by the view model, reading the list
 * again for each row, and draws a divider under every row except the last.
 */
package com.velneno.account.presentation.communities

import androidx.compose.foundation.lazy.LazyListScope

class CommunitiesListBuilder(
    private val viewModel: CommunitiesViewModel,
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        listScope.items(
            count = viewModel.communitiesList.communities.size,
            // Rows are keyed by the community url
            key = { index -> viewModel.communitiesList.communities[index].url },
            itemContent = { index ->
                val communities = viewModel.communitiesList.communities
                CommunityItem(community = communities[index], showDivider = index != communities.lastIndex)
            },
        )
    }
}
