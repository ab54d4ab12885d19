/*
 * Stacks a tab bar over a horizontal pager and binds both to one PagerState, so tapping a tab and
 * swiping pages move the same current page. Tab titles and page contents both follow the order of
 * TabProfileUser.entries.
 */
package com.velneno.account.presentation.profileDetail

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.paging.compose.LazyPagingItems
import com.solratia.common_compose.presentation.component.VelneNoTabBar
import com.velneno.common.presentation.SharedViewModel
import com.velneno.core.presentation.NavActionHandler
import com.velneno.core.presentation.NavUnitActionHandler
import kotlinx.collections.immutable.toPersistentList

internal class ProfileUserTabColumnContent(
    private val pagerState: PagerState,
    private val navigator: NavUnitActionHandler,
    private val publicCharacters: LazyPagingItems<PublicCharacterContent>,
    private val eventHandler: NavActionHandler,
    private val privateCharacters: LazyPagingItems<CharacterContent>,
    private val ratedCharacters: LazyPagingItems<RatedCharacterContent>,
    private val purchasedCharacters: LazyPagingItems<PurchasedCharacterContent>,
    private val uiState: MutableState<ProfileUserUiState>,
    private val dialogState: MutableState<ProfileUserUiState.ModalState>,
    private val viewModel: ProfileUserViewModel,
    private val sharedViewModel: SharedViewModel,
    private val clickHandler: NavUnitActionHandler
) : @Composable ColumnScope.() -> Unit {
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        // Titles are resolved with stringResource in entry order, so title i labels page i.
        // toPersistentList gives the tab bar an immutable list, which Compose can treat as stable
        // when it skips recomposition.
        val tabTitle = TabProfileUser.entries.map { stringResource(it.titleRes) }.toPersistentList()

        VelneNoTabBar(
            tabData = tabTitle,
            pagerState = pagerState
        )

        // The page count comes from pagerState rather than this call, so it must match the number
        // of TabProfileUser entries for the index lookup in ProfileUserPageContent to hold.
        // fillMaxSize lets the pager take the space left under the tab bar.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            pageContent = ProfileUserPageContent(
                navigator,
                publicCharacters,
                eventHandler,
                privateCharacters,
                ratedCharacters,
                purchasedCharacters,
                uiState,
                dialogState,
                viewModel,
                sharedViewModel,
                clickHandler
            ),
        )
    }
}
