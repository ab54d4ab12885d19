/*
 * Lays out the character detail screen as a column: CharacterDetailBottomBar, then a weighted Box
 * holding the nested-scroll header and pager, then a divider, and last a bottom block picked from
 * the pager's current page. Most constructor fields are only forwarded, either to the bar's action
 * handler, to NestedScrollContent or to the bottom block's click actions. Two pieces of state
 * steer the output: uiState supplies the character type and the review-tab block type, and
 * pagerState.currentPage decides what appears below the divider.
 */
package com.velneno.chat.presentation.charDetail

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Divider
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.paging.compose.LazyPagingItems
import com.solratia.common_compose.presentation.noRippleClickable
import com.solratia.common_compose.presentation.nestedScrollable.NestedScrollViewState
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.chat.presentation.ChatViewModel
import com.velneno.chat.presentation.commentChar.CommentCharViewModel
import com.velneno.chat.presentation.reviewChar.ReviewCharViewModel
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.common.presentation.SharedViewModel
import com.velneno.account.presentation.listFollows.ListFollowsLazyInit
import com.velneno.core.presentation.NavBiAction
import com.velneno.core.presentation.NavControllerAction
import com.velneno.core.presentation.Navigator
import com.velneno.core.presentation.UserProfileNavigation
import kotlinx.coroutines.CoroutineScope

/**
 * Content reads only uiState and pagerState itself and passes the rest on, with uiState also going
 * down as NestedScrollContent's replyState.
 */
internal class CharacterDetailColumnContent(
    private val uiState: MutableState<CharDetailUiModel>,
    private val navController: NavControllerAction,
    private val onBackClick: () -> Unit,
    private val pagerState: PagerState,
    private val onReviewClick: () -> Unit,
    private val chatViewModel: ChatViewModel,
    private val user: UserDomainEntity?,
    private val scrollState: NestedScrollViewState,
    private val offsetState: State<Float>,
    private val detailState: MutableState<CharDetailUiModel>,
    private val userProfileNavigation: UserProfileNavigation,
    private val navigator: Navigator,
    private val detailViewModel: CharDetailViewModel,
    private val showDeleteDialog: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val activity: ComponentActivity,
    private val sharedViewModel: SharedViewModel,
    private val navControllerAction: NavControllerAction,
    private val navBiAction: NavBiAction,
    private val listItems: LazyPagingItems<*>,
    private val mediaItems: LazyPagingItems<*>,
    private val selectedComment: MutableState<*>,
    private val replyItems: LazyPagingItems<*>,
    private val commentState: MutableState<*>,
    private val replyTarget: MutableState<*>,
    private val onMediaClick: Navigator,
    private val characterId: String,
    private val commentViewModel: CommentCharViewModel,
    private val onCommentDelete: Navigator,
    private val parentComment: MutableState<*>,
    private val replyMode: MutableState<Boolean>,
    private val reviewCharViewModel: ReviewCharViewModel,
) {
    // Declared on ColumnScope because Modifier.weight below exists only inside a Column scope, so
    // the caller must invoke it from a Column's content lambda.
    @Composable
    fun ColumnScope.Content() {
        // Reading uiState.value here subscribes this composable to the state, so a change of
        // character type recomposes the bar; any type other than Public gives false.
        val isPublic =
            uiState.value.characterDetail.type == CharacterDomainEntity.CharacterType.Public
        CharacterDetailBottomBar(
            isPublic = isPublic,
            navController = navController,
            onBackClick = onBackClick,
            actionHandler = CharDetailActionHandler(uiState, onReviewClick, chatViewModel, user, 5)
        )
        // With weight(1f) the Box is measured after the bar, divider and bottom block and takes
        // whatever height is left, so the bottom block stays visible while the scroll area
        // shrinks.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            Surface(color = Color.Transparent) {
                // Constructed inside this lambda, so each time it runs a fresh NestedScrollContent
                // captures the current field values; uiState is passed as replyState next to the
                // separate detailState.
                NestedScrollContent(
                    scrollState = scrollState,
                    offsetState = offsetState,
                    detailState = detailState,
                    replyState = uiState,
                    user = user,
                    userProfileNavigation = userProfileNavigation,
                    navigator = navigator,
                    detailViewModel = detailViewModel,
                    showDeleteDialog = showDeleteDialog,
                    scope = scope,
                    activity = activity,
                    chatViewModel = chatViewModel,
                    sharedViewModel = sharedViewModel,
                    navControllerAction = navControllerAction,
                    navBiAction = navBiAction,
                    pagerState = pagerState,
                    listItems = listItems,
                    mediaItems = mediaItems,
                    selectedComment = selectedComment,
                    replyItems = replyItems,
                    commentState = commentState,
                    replyTarget = replyTarget,
                    onMediaClick = onMediaClick,
                    characterId = characterId,
                    commentViewModel = commentViewModel,
                    onCommentDelete = onCommentDelete,
                    parentComment = parentComment,
                    replyMode = replyMode
                ).Content()
            }
        }
        // Emitted on every page, so on pages with no bottom block the divider is the last item in
        // the column.
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(
                    dimensionResource(R.dimen.divider_charDetail_bottomBox)
                ),
            color = colorResource(R.color.dividerColor_charDetail_bottomBox)
        )
        // Bottom input box for the review tab (2) and the comment tab (3)
        when (pagerState.currentPage) {
            2 -> {
                // Read once so every branch tests the same value; a type matched by no branch
                // falls to else and draws nothing.
                val replyState = uiState.value.bottomTabReviewType
                when {
                    replyState == BottomTabReviewType.NoneConversation -> {
                        BottomBlockPlaceholder()
                    }
                    replyState == BottomTabReviewType.ExistReview -> {
                        // Uses the same click action type as the text field branch below, with the
                        // same view model, callback and id, differing only in the last argument.
                        ExistingReviewBlock(
                            onClick = ReviewCharClickAction(reviewCharViewModel, onMediaClick, characterId, 0),
                        )
                    }
                    replyState == BottomTabReviewType.FreeUseWithCharacterUnfilter -> {
                        PremiumUpsellBlock(onClick = LaunchInScope(scope, 0))
                    }
                    replyState == BottomTabReviewType.ReviewCharBox -> {
                        // The field gets enabled = false and a fresh empty TextFieldValue on each
                        // pass, so the value passed in is always empty; taps reach the screen
                        // through the clickable in its modifier.
                        CharDetailTextField(
                            modifier = remember {
                            // remember has no keys, so this clickable Modifier keeps the
                            // reviewCharViewModel, onMediaClick and characterId it saw on first
                            // composition; padding is chained outside the remember and re-reads
                            // its dimensions each pass.
                            Modifier
                                .noRippleClickable(
                                    enabled = true,
                                    onClick = ReviewCharClickAction(reviewCharViewModel, onMediaClick, characterId, 1)
                                )
                        }
                                .padding(
                                    horizontal = dimensionResource(R.dimen.paddingHorizontal_charDetail_blockButton),
                                    vertical = dimensionResource(R.dimen.paddingVertical_charDetail_blockButton)
                                ),
                        hintText = stringResource(R.string.charDetail_tabReview_textFiled_hint),
                        onValueChange = TextFieldValue(""),
                        enabled = false,
                        readOnly = false,
                        onTextUpdate = remember {
                            // Remembered without keys, so the same instance survives
                            // recompositions while page 2 stays shown; leaving the page drops it
                            // and returning creates a new one.
                            DetailFieldMapper(6)
                        },
                        isSendEnable = remember {
                            ListFollowsLazyInit(7)
                        }
                        )
                    }
                    else -> Unit
                }
            }
            // The comment page shows its field unconditionally; pages other than 2 and 3 match no
            // branch and leave nothing below the divider.
            3 -> {
                CharDetailTextField(
                    modifier = remember {
                    // Same keyless remember as the review field: the comment click action keeps
                    // the onCommentDelete and characterId of first composition.
                    Modifier
                        .noRippleClickable(
                            enabled = true,
                            onClick = CommentMenuClickAction(2, onCommentDelete, characterId)
                        )
                    }
                        .padding(
                            horizontal = dimensionResource(R.dimen.paddingHorizontal_charDetail_blockButton),
                            vertical = dimensionResource(R.dimen.paddingVertical_charDetail_blockButton)
                        ),
                    hintText = stringResource(R.string.charDetail_tabComment_textFiled_hint),
                    onValueChange = TextFieldValue(""),
                    enabled = false,
                    readOnly = false,
                    onTextUpdate = remember {
                        // Remembered per call site, so these are separate instances from page 2's,
                        // built with their own arguments.
                        DetailFieldMapper(7)
                    },
                    isSendEnable = remember {
                        ListFollowsLazyInit(8)
                    }
                )
            }
        }
    }
}
