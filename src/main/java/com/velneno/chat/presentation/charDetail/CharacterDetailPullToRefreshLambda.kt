/*
 * Places the character detail content inside MaxSizeBox and hands every dependency to
 * CharacterDetailBoxContentLambda unchanged. The inner object is invoked with the scope of
 * MaxSizeBox's content lambda, not the one this invoke receives. Nothing is computed or stored
 * here. State reaches the inner content only through the shared MutableState and State objects and
 * the view models given to the constructor.
 */
package com.velneno.chat.presentation.charDetail

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.paging.compose.LazyPagingItems

import com.solratia.common_compose.presentation.MaxSizeBox
import com.velneno.chat.presentation.ChatViewModel
import com.velneno.chat.presentation.commentChar.CommentCharViewModel
import com.velneno.chat.presentation.reviewChar.ReviewCharViewModel
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.common.presentation.SharedViewModel
import com.velneno.core.presentation.NavActionHandler

/**
 * Constructor parameters mirror CharacterDetailBoxContentLambda's one for one. Adding or removing
 * a dependency there means changing this class and its call below the same way. Named arguments
 * turn a missing one into a compile error and keep same-typed values, such as the three
 * NavActionHandler parameters, from being swapped by position.
 */
class CharacterDetailPullToRefreshLambda(
    private val uiState: MutableState<CharDetailUiModel>,
    private val density: Density,
    private val parentOffset: Float,
    private val isLoading: MutableState<Boolean>,
    private val activity: ComponentActivity,
    private val navControllerAction: com.velneno.core.presentation.NavControllerAction,
    private val onRefresh: () -> Unit,
    private val pagerState: PagerState,
    private val onClickBack: () -> Unit,
    private val chatViewModel: ChatViewModel,
    private val user: UserDomainEntity?,
    private val nestedScrollState: com.solratia.common_compose.presentation.nestedScrollable.NestedScrollViewState,
    private val pullState: androidx.compose.runtime.State<Float>,
    private val isShareVisible: MutableState<Boolean>,
    private val userProfileNavigation: com.velneno.core.presentation.UserProfileNavigation,
    private val navActionHandler: com.velneno.core.presentation.NavActionHandler,
    private val charDetailViewModel: CharDetailViewModel,
    private val selectedTab: MutableState<Int>,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val sharedViewModel: SharedViewModel,
    private val bottomNavControllerAction: com.velneno.core.presentation.NavControllerAction,
    private val navBiActionHandler: com.velneno.core.presentation.NavBiActionHandler,
    private val comments: LazyPagingItems<*>,
    private val reviews: LazyPagingItems<*>,
    private val commentCount: MutableState<Int>,
    private val replies: LazyPagingItems<*>,
    private val isBannerVisible: MutableState<Boolean>,
    private val isSheetVisible: MutableState<Boolean>,
    private val commentNavActionHandler: NavActionHandler,
    private val characterId: String,
    private val commentCharViewModel: CommentCharViewModel,
    private val reviewNavActionHandler: NavActionHandler,
    private val isEditVisible: MutableState<Boolean>,
    private val isReportVisible: MutableState<Boolean>,
    private val reviewCharViewModel: ReviewCharViewModel,
) {
    // Must be called from composition. The inner object is built again on each recomposition of
    // this function, which costs nothing in state because that class only holds references.
    @Composable
    operator fun invoke(
        boxScope: BoxScope,
    ) {
        // The receiver of this content lambda is the BoxScope passed to the inner invoke, so the
        // header, column and progress bar are emitted as children of MaxSizeBox.
        MaxSizeBox {
            // Each field goes to the same-named parameter. Density and parentOffset are used there
            // only as remember keys for the header image.
            CharacterDetailBoxContentLambda(
                uiState = uiState,
                density = density,
                parentOffset = parentOffset,
                isLoading = isLoading,
                activity = activity,
                navControllerAction = navControllerAction,
                onRefresh = onRefresh,
                pagerState = pagerState,
                onClickBack = onClickBack,
                chatViewModel = chatViewModel,
                user = user,
                nestedScrollState = nestedScrollState,
                pullState = pullState,
                isShareVisible = isShareVisible,
                userProfileNavigation = userProfileNavigation,
                navActionHandler = navActionHandler,
                charDetailViewModel = charDetailViewModel,
                selectedTab = selectedTab,
                scope = scope,
                sharedViewModel = sharedViewModel,
                bottomNavControllerAction = bottomNavControllerAction,
                navBiActionHandler = navBiActionHandler,
                comments = comments,
                reviews = reviews,
                commentCount = commentCount,
                replies = replies,
                isBannerVisible = isBannerVisible,
                isSheetVisible = isSheetVisible,
                commentNavActionHandler = commentNavActionHandler,
                characterId = characterId,
                commentCharViewModel = commentCharViewModel,
                reviewNavActionHandler = reviewNavActionHandler,
                isEditVisible = isEditVisible,
                isReportVisible = isReportVisible,
                reviewCharViewModel = reviewCharViewModel,
            ).invoke(this)
        }
    }
}
