/*
 * Builds the profile screen's main column: a header row pinned at the top, then a NestedScrollView
 * with a collapsible profile header above the tab pager. The first group of constructor values
 * feeds the header row and the scroll header. The values suffixed with 2, together with onBack,
 * itemHandler and clickHandler2, feed only the pager host. viewModel is passed to both the header
 * and the pager host, and coroutineScope is passed to both header pieces.
 */
package com.velneno.account.presentation.profileDetail

import androidx.activity.ComponentActivity
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.zIndex
import androidx.paging.compose.LazyPagingItems
import com.solratia.common_compose.presentation.FillRow
import com.solratia.common_compose.presentation.nestedScrollable.NestedScrollViewState
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.presentation.SharedViewModel
import com.velneno.core.presentation.ActivityScopedAction
import com.velneno.core.presentation.NavActionHandler
import com.velneno.core.presentation.NavTriActionHandler
import com.velneno.core.presentation.NavUnitActionHandler
import kotlinx.coroutines.CoroutineScope

/**
 * The ColumnScope.() -> Unit shape lets this class be the content of a Column. The header receives
 * uiState and dialogState while the pager receives uiState2 and dialogState2, so the two share
 * state only if the caller passes the same objects for both pairs.
 */
@OptIn(ExperimentalFoundationApi::class)
internal class ProfileUserScreenColumnContent(
    private val scrollState: NestedScrollViewState,
    private val tabState: MutableState<ProfileUserTab>,
    private val navigator: NavUnitActionHandler,
    private val actionHandler: ActivityScopedAction,
    private val coroutineScope: CoroutineScope,
    private val scrollListener: NavTriActionHandler,
    private val clickHandler: NavUnitActionHandler,
    private val uiState: MutableState<ProfileUserUiState>,
    private val dialogState: MutableState<ProfileUserUiState.ModalState>,
    private val viewModel: ProfileUserViewModel,
    private val refreshState: MutableState<Boolean>,
    private val activity: ComponentActivity,
    private val navigator2: NavUnitActionHandler,
    private val pagerState2: PagerState,
    private val onBack: NavUnitActionHandler,
    private val publicCharacters2: LazyPagingItems<PublicCharacterContent>,
    private val itemHandler: NavActionHandler,
    private val privateCharacters2: LazyPagingItems<CharacterContent>,
    private val ratedCharacters2: LazyPagingItems<RatedCharacterContent>,
    private val purchasedCharacters2: LazyPagingItems<PurchasedCharacterContent>,
    private val uiState2: MutableState<ProfileUserUiState>,
    private val dialogState2: MutableState<ProfileUserUiState.ModalState>,
    private val sharedViewModel: SharedViewModel,
    private val clickHandler2: NavUnitActionHandler
) : @Composable ColumnScope.() -> Unit {
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        // Modifier order matters here. The background comes before statusBarsPadding, so the
        // colour also fills the status-bar inset behind the padding. zIndex(1f) draws this row
        // above its lower-z siblings in the column wherever they overlap.
        FillRow(
            modifier = Modifier
                .background(
                    color = colorResource(R.color.background_primary_compose),
                    shape = RectangleShape
                )
                .statusBarsPadding()
                .zIndex(1f),
            verticalAlignment = Alignment.CenterVertically,
            content = ProfileUserHeaderRowContent(
                tabState,
                navigator,
                actionHandler,
                coroutineScope
            )
        )

        // scrollState coordinates how the header collapses against the pager's scrolling.
        // Arguments are matched by position, so onBack becomes the pager host's navigator and ends
        // up as the handler for the create-character text in the Public and Private lists, and
        // itemHandler becomes their item-click handler.
        NestedScrollView(
            state = scrollState,
            header = ProfileUserHeaderContent(
                tabState,
                scrollListener,
                clickHandler,
                uiState,
                dialogState,
                viewModel,
                refreshState,
                activity,
                coroutineScope,
                navigator2
            ),
            content = ProfileUserPagerHostContent(
                pagerState2,
                onBack,
                publicCharacters2,
                itemHandler,
                privateCharacters2,
                ratedCharacters2,
                purchasedCharacters2,
                uiState2,
                dialogState2,
                viewModel,
                sharedViewModel,
                clickHandler2
            )
        )
    }
}
