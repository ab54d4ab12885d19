/*
 * Fills the NestedScrollView content slot with a full-size column holding the tab bar and pager.
 * Every constructor value is forwarded unchanged, in the same order, to
 * ProfileUserTabColumnContent.
 */
package com.velneno.account.presentation.profileDetail

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.paging.compose.LazyPagingItems
import com.solratia.common_compose.presentation.MaxSizeColumn
import com.velneno.common.presentation.SharedViewModel
import com.velneno.core.presentation.NavActionHandler
import com.velneno.core.presentation.NavUnitActionHandler

internal class ProfileUserPagerHostContent(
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
) : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
        // A new ProfileUserTabColumnContent is created on each recomposition. It only reads the
        // fields passed in, so it renders the same for the same inputs.
        MaxSizeColumn(
            content = ProfileUserTabColumnContent(
                pagerState,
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
            )
        )
    }
}
