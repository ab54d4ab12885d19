/*
 * Draws the character detail screen as three layers: a full-width header, the scrolling detail
 * column, and a progress indicator while loading. The header is a Glide image when the UI model's
 * backgroundImage names one. Otherwise it is a solid color block read from the same height
 * resource, so both variants are the same height. The class only holds references handed in by its
 * caller. Every mutable value it reads or forwards is a Compose state object, so changes made
 * elsewhere in those states drive recomposition here.
 */
package com.velneno.chat.presentation.charDetail

import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Density
import androidx.paging.compose.LazyPagingItems

import com.solratia.common_compose.presentation.MaxSizeColumn
import com.solratia.common_compose.presentation.MyCrossFade
import com.solratia.common_compose.presentation.component.ProgressBar
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.chat.presentation.ChatViewModel
import com.velneno.chat.presentation.commentChar.CommentCharViewModel
import com.velneno.chat.presentation.reviewChar.ReviewCharViewModel
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.common.presentation.SharedViewModel
import com.velneno.core.presentation.NavActionHandler

/**
 * Plain holder for everything the detail content needs, with no state of its own, so building a
 * fresh instance on each recomposition loses nothing. Most parameters are only forwarded to
 * charDetailColumnContent.
 */
class CharacterDetailBoxContentLambda(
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

    // Emits the header, the column and the optional progress bar in that order into the caller's
    // layout. Inside a box-style container, later children are drawn over earlier ones, which is
    // what puts the progress bar on top.
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    operator fun invoke(
        boxScope: BoxScope,
    ) {
        // "DEFAULT_BACKGROUND" means the character has no own header image: a plain colored header is shown
        if (uiState.value.backgroundImage != "DEFAULT_BACKGROUND") {
            // Read from resources so the image branch and the plain block in the else branch share
            // one height.
            val imageHeight =
                dimensionResource(id = R.dimen.height_charDetail_backgroundImage)

            // The derived state reads uiState.value.backgroundImage, so it follows new image
            // values without being recreated. The remember keys rebuild it only when density,
            // parentOffset or the header height change.
            val backgroundImage =
                remember(density, parentOffset, imageHeight) {
                    derivedStateOf {
                        uiState.value.backgroundImage
                    }
                }
            // Crops the image around its center to fill the fixed-height, full-width area. While
            // loading, it shows the same parent background color the plain header uses, and a
            // drawable resource is shown if loading fails.
            GlideImage(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(imageHeight)
                    .drawWithContent {
                        // The draw block only draws the image itself and adds nothing over it.
                        drawContent()
                    },
                model = backgroundImage.value,
                contentDescription = "",
                alignment = Alignment.Center,
                contentScale = ContentScale.Crop,
                transition = MyCrossFade,
                loading = placeholder(R.color.bgColor_charDetail_parentView),
                failure = placeholder(2131231149),
            )
        } else {
            // Reached only for the sentinel value. It fills the header area with the parent
            // background color, so it looks like an image that is still loading.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(R.dimen.height_charDetail_backgroundImage))
                    .background(
                        color = colorResource(R.color.bgColor_charDetail_parentView),
                        shape = RectangleShape,
                    ),
            )
        }

        // Status bar padding keeps the column's content below the status bar, while the header
        // above is drawn without that padding.
        MaxSizeColumn(
            modifier =
                Modifier
                    .statusBarsPadding(),
        ) {
            // Every argument is forwarded as received, so writes made inside the column reach the
            // caller's MutableState objects directly. These include the selected tab, the comment
            // count and the visibility flags.
            charDetailColumnContent(
                uiState = uiState,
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
            )
        }

        // Drawn last so it lies over the header and the column. It appears and disappears as
        // isLoading is written.
        if (isLoading.value) {
            ProgressBar()
        }
    }
}
