/*
 * Builds the character detail page in Compose: a top bar, the character's profile with its main
 * action button, a tab bar over a pager of information, simulink, review and comment tabs, and a
 * box under the review and comment tabs. CharacterDetailScreen gets a detail, a review and a
 * comment ViewModel keyed per character in the chat graph's back-stack entry, plus the activity's
 * shared ViewModel and the graph's chat ViewModel. It turns their flows into state that the
 * smaller composables below only read, and user actions come back up as callbacks that call
 * ViewModel methods or navigation handlers. A first-run effect loads the character once, and other
 * effects react to load errors, user changes, generated posts and one-off events. Buying a
 * character goes through purchaseSpecialCharacter, which logs an event, starts a store purchase
 * and recreates the activity on success.
 */
package com.velneno.chat.presentation.charDetail

import android.app.Activity
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.solratia.common_compose.presentation.ShortColumn
import com.solratia.common_compose.presentation.ShortRow
import com.solratia.common_compose.presentation.rememberSavableState
import com.solratia.common_compose.presentation.noRippleClickable
import com.solratia.common_compose.presentation.textSizeResource
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.solratia.common_compose.presentation.component.LocalBottomBarVisible
import com.solratia.common_compose.presentation.component.LocalAdBannerVisible
import com.solratia.common_compose.presentation.component.RedStatusPositiveButtonAlertDialog
import com.solratia.common_compose.presentation.component.VelneNoPullToRefreshBox
import com.solratia.common_compose.presentation.component.VelneNoTabBar
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.chat.domain.entity.CommentDetailDomainEntity
import com.velneno.chat.presentation.ChatViewModel
import com.velneno.chat.presentation.RedditShareNoticeBottomSheet
import com.velneno.chat.presentation.commentChar.CommentCharItemUiModel
import com.velneno.chat.presentation.commentChar.CommentCharViewModel
import com.velneno.chat.presentation.reviewChar.ReviewCharViewModel
import com.velneno.common.data.remote.util.NetworkResourceNotFoundException
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.common.domain.entity.ReviewDomainEntity
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.common.presentation.SharedViewModel
import com.velneno.common.presentation.analytic.AnalyticsLogger
import com.velneno.core.presentation.NavActionHandler
import com.velneno.core.presentation.NavBiActionHandler
import com.velneno.core.presentation.NavControllerAction
import com.velneno.core.presentation.UserProfileNavigation
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.models.StoreProduct
import com.revenuecat.purchases.purchaseWith
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch

@Composable
fun CharacterDetailScreen(
    characterId: String,
    chatGraphBackStackEntry: NavBackStackEntry,
    onBack: NavControllerAction,
    startReviewId: String?,
    startCommentId: String?,
    navigateToChat: NavControllerAction,
    navigateToReviewChar: NavActionHandler,
    navigateToCommentChar: NavActionHandler,
    navigateToEditChar: NavBiActionHandler,
    navigateToProfile: UserProfileNavigation,
    navigateToCharDetail: NavActionHandler,
) {

    // These writes happen during every composition and hide the bottom bar and show the ad
    // banner while this screen is shown. Nothing here sets them back.
    LocalBottomBarVisible.current.value = false
    LocalAdBannerVisible.current.value = true
    // The screen must be hosted directly by a ComponentActivity, because this cast throws for any
    // other context. The activity then serves as the ViewModel owner, the toast context and the
    // purchase host.
    val parentActivity = LocalContext.current as ComponentActivity
    val coroutineScope = rememberCoroutineScope()
    // Scoped to the activity, so every screen in it sees the same SharedViewModel instance.
    val sharedViewModel = hiltViewModel<SharedViewModel>(parentActivity)
    // The current user is read only once, on first composition, and stays fixed for the screen's
    // ViewModel factories and callbacks. userState below is what follows later changes.
    val logginUser = remember { sharedViewModel.currentUser }
    // Scoped to the chat graph's back-stack entry, so this screen shares this ChatViewModel with
    // the other destinations in that graph.
    val chatSharedViewModel = hiltViewModel<ChatViewModel>(chatGraphBackStackEntry)
    // Keying by characterId gives each character opened in the graph its own detail ViewModel.
    // Going from one detail page to another through navigateToCharDetail therefore does not reuse
    // this one's state.
    val charDetailViewModel: CharDetailViewModel =
        hiltViewModel<CharDetailViewModel>(chatGraphBackStackEntry, key = characterId)
    // The "review_" and "comment_" prefixes keep these keys apart from the detail ViewModel's
    // plain characterId key in the same store. The review and comment screens ask for the same
    // keys, so they share these instances with this page.
    val reviewViewModel = hiltViewModel<ReviewCharViewModel, ReviewCharViewModel.ReviewCharViewModelFactory>(
        chatGraphBackStackEntry,
        key = "review_$characterId"
    ) { factory -> factory.create(logginUser, characterId) }
    // The factory lambda runs only when no instance exists yet under this key. On later
    // compositions the stored instance is returned unchanged.
    val commentViewModel = hiltViewModel<CommentCharViewModel, CommentCharViewModel.CommentCharViewModelFactory>(
        chatGraphBackStackEntry,
        key = "comment_$characterId"
    ) { factory -> factory.create(characterId) }

    // Local flags for the comment options popup and the delete confirmation dialog, drawn at the
    // end of this function. The offset is where the popup opens, taken from the tapped comment.
    val showCommentOption = remember { mutableStateOf(false) }
    val showDeleteCommentDialog = remember { mutableStateOf(false) }
    val commentOptionOffset = remember { mutableStateOf(IntOffset(0, 0)) }

    // Opens the review or comment tab when the screen is started for a review or a comment
    val triggeredTab = if (!startReviewId.isNullOrBlank()) {
        // A review id wins over a comment id. For example, with startReviewId "r1" and
        // startCommentId "c1" both set, the page opens on the review tab.
        TabProfileList.TAB_REVIEW.ordinal
    } else if (!startCommentId.isNullOrBlank()) {
        TabProfileList.TAB_COMMENT.ordinal
    } else {
        TabProfileList.TAB_INFO.ordinal
    }
    // The starting page counts only when the pager state is first created. The page count follows
    // the enum, so TabProfileList's order must match the pager's `when` below.
    val charDetailPagerState = rememberPagerState(
        triggeredTab,
        pageCount = { TabProfileList.entries.size }
    )
    val isInitialized = rememberSavableState { false }

    // Observes values coming from the ViewModel
    val viewState = charDetailViewModel.uiState.collectAsStateWithLifecycle()
    val characterResource = charDetailViewModel.characterResource.collectAsStateWithLifecycle()
    val actionResource = charDetailViewModel.actionResource.collectAsStateWithLifecycle()
    val userState = sharedViewModel.userState.collectAsStateWithLifecycle()
    // This flow is collected with Resource.initial() as the value used before its first emission.
    val redditPost = chatSharedViewModel.generateRedditPostFlow.collectAsStateWithLifecycle(Resource.initial())
    val newComments = commentViewModel.newComments.collectAsStateWithLifecycle()
    // These three paged lists are refreshed by hand in the pull-to-refresh handler, because
    // refresh() below reloads only the character.
    val reviewPagingItem = reviewViewModel.reviewPagingFlow.collectAsLazyPagingItems()
    val commentPagingItems = commentViewModel.commentPagingFlow.collectAsLazyPagingItems()

    val pagingItem = charDetailViewModel.simulinkPagingFlow.collectAsLazyPagingItems()

    val isLoadingPurchase = remember { mutableStateOf(false) }
    // These helpers are remembered so the same lambda objects are handed to the purchase and share
    // actions on every recomposition. All of them write or read state owned by this screen.
    val showPurchaseLoading: () -> Unit = remember { { isLoadingPurchase.value = true } }
    val hidePurchaseLoading: () -> Unit = remember { { isLoadingPurchase.value = false } }
    val showToast: (String) -> Unit = remember { { message -> Toast.makeText(parentActivity, message, Toast.LENGTH_SHORT).show() } }

    // The product is read when the button is tapped, so the product loaded by then is used. With
    // no product, the spinner is hidden and nothing is bought.
    val onBuyPremium: () -> Unit = remember(characterId) {
        {
            showPurchaseLoading()
            coroutineScope.launch {
                val product = actionResource.value.data ?: return@launch hidePurchaseLoading()
                purchaseSpecialCharacter(parentActivity, product, hidePurchaseLoading) { message ->
                    hidePurchaseLoading()
                    showToast(message)
                }
            }
        }
    }

    // Keyed by characterId, so a new id builds a lambda that loads that character.
    val refresh: () -> Unit = remember(characterId) {
        {
            charDetailViewModel.loadCharacter(characterId)
        }
    }

    val isRedditShareOpen = remember { mutableStateOf(false) }
    val redditSheetState = rememberModalBottomSheetState()

    // The guard keeps this effect from reloading again after the composable is restored from saved
    // state. A review or comment the screen was opened for is fetched once as well.
    LaunchedEffect(Unit) {
        if (!isInitialized.value) {
            isInitialized.value = true
            refresh()
            if (!startReviewId.isNullOrBlank()) reviewViewModel.preloadReview(startReviewId)
            if (!startCommentId.isNullOrBlank()) commentViewModel.loadTargetComment(startCommentId)
        }
    }
    // Reruns whenever the character, the purchase product or the user changes, so the action
    // button and the review tab always follow the latest state.
    LaunchedEffect(characterResource.value, actionResource.value, userState.value) {
        // This hands the current user to the detail ViewModel; uiState then carries the action
        // button type and the review box type read further down.
        charDetailViewModel.onUserChanged(userState.value)
    }
    // A character that cannot be opened (deleted, or private to someone else) closes the page.
    LaunchedEffect(characterResource.value) {
        if (characterResource.value.isError()) {
            // Only NetworkResourceNotFoundException picks the not-found text. Any other error,
            // such as a timeout, gets the forbidden text, and both cases leave the page through
            // onBack.
            val message = if (characterResource.value.exception is NetworkResourceNotFoundException) {
                R.string.chat_characterNotFound_toastMessage
            } else {
                R.string.chat_characterForbidden_toastMessage
            }
            showToast(parentActivity.getString(message))
            onBack()
        }
    }
    // Shows the reddit share notice once a generated post is available
    LaunchedEffect(redditPost.value) {
        if (redditPost.value.data != null) {
            // The spinner flag shared with purchases is also handed to the share action, so a
            // generated post arriving both hides it and opens the sheet. Because the effect is
            // keyed on the value, the same post does not reopen the sheet.
            hidePurchaseLoading()
            isRedditShareOpen.value = true
        }
    }
    // A comment deleted from this page is confirmed with a toast; a review or comment the page
    // was opened for that is gone says so. The collectors run in this effect's scope, on
    // the main thread where toasts are shown.
    LaunchedEffect(Unit) {
        launch {
            commentViewModel.contentRemovedEvent.collect {
                showToast(parentActivity.getString(R.string.commentChar_toastMessage_deleteComment))
            }
        }
        launch {
            // Both preload flows feed one collector. Only error results show the toast, and
            // successful preloads are ignored here.
            merge(reviewViewModel.preloadReviewEvents, commentViewModel.preloadCommentEvents).collect {
                if (it.isError()) showToast(parentActivity.getString(R.string.charDetail_toastMessage_contentRemoved))
            }
        }
    }

    // The sheet is drawn outside the refresh box and is shown or hidden by isRedditShareOpen. Its
    // dismiss lambda only clears that flag.
    RedditShareNoticeBottomSheet(
        redditSheetState,
        isRedditShareOpen.value,
        redditPost.value.data,
        { isRedditShareOpen.value = false },
    )

    // The refresh indicator follows the character's loading state. Pulling reloads the character,
    // the comment ViewModel and all three paged lists in one go.
    VelneNoPullToRefreshBox(
        characterResource.value.isLoading(),
        {
            charDetailViewModel.reload()
            commentViewModel.refresh()
            reviewPagingItem.refresh()
            commentPagingItems.refresh()
            pagingItem.refresh()
        },
        Modifier
            .fillMaxSize()
            .background(colorResource(R.color.bgColor_charDetail_parentView)),
    ) {
        // Nothing inside the box is drawn until a character with a non-blank id is in uiState.
        // Returning early also skips the purchase spinner at the end of the box.
        val character = viewState.value.characterDetail.takeIf { it.id.isNotBlank() } ?: return@VelneNoPullToRefreshBox
        Column(modifier = Modifier.fillMaxSize()) {
            // A public character's page offers a Reddit post about it beside the share button.
            ShortRow(verticalAlignment = Alignment.CenterVertically) {
                // The call returns row content, which is run at once with this row's scope as its
                // receiver.
                CharDetailTopBarContent(
                    onBack,
                    character.type == CharacterDomainEntity.CharacterType.Public,
                    CharDetailActionHandler(5, viewState, showPurchaseLoading, chatSharedViewModel, logginUser),
                    ShareCharacterAction(
                        showPurchaseLoading, coroutineScope, viewState, parentActivity, logginUser, hidePurchaseLoading
                    ),
                )(this)
            }
            // The trailing lambda becomes the profile's body, so the action button is placed
            // inside the profile column.
            CharacterProfile(
                Modifier.padding(horizontal = dimensionResource(R.dimen.paddingHorizontal_all_parentView)),
                character,
                logginUser,
                showToast,
                navigateToProfile,
                navigateToCharDetail,
            ) {
                // uiState's actionButtonType alone picks which of the three callbacks the button
                // uses.
                CharDetailActionButton(
                    actionButtonType = viewState.value.actionButtonType,
                    onChat = NavigateToChatAction(
                        0, viewState, chatSharedViewModel, sharedViewModel, navigateToChat, parentActivity
                    ),
                    onBuy = onBuyPremium,
                    onPremium = { coroutineScope.launch { logPremiumUpgradeTap() } },
                )
            }
            // Titles come from the same enum order as the pager pages, so tab index and page index
            // match. The highlighted tab follows the pager's currentPage. A tap passes the pager
            // state and the tapped index to logSelectedTab in a coroutine.
            VelneNoTabBar(
                tabData = TabProfileList.entries.map { stringResource(it.tabTitle) },
                selectedIndex = charDetailPagerState.currentPage,
                onSelectTab = { coroutineScope.launch { logSelectedTab(charDetailPagerState, it) } },
            )
            // weight(1f) lets the pager take the height left between the tab bar and the bottom
            // box.
            HorizontalPager(state = charDetailPagerState, modifier = Modifier.weight(1f)) { page ->
                when (TabProfileList.entries[page]) {
                    TabProfileList.TAB_INFO -> TabProfileInformation(character)
                    TabProfileList.TAB_SIMULINK -> TabSimulink(pagingItem, navigateToCharDetail)
                    TabProfileList.TAB_REVIEW -> TabProfileReview(
                        character,
                        reviewPagingItem,
                        charDetailViewModel::logError,
                        { navigateToReviewChar(characterId) },
                        navigateToProfile,
                    )

                    // Opening a comment's menu selects the comment in the ViewModel before the
                    // popup flag is set. That way edit and delete act on the right comment.
                    // Starting a reply hands the parent and the target to sendReply, then moves to
                    // the comment screen, which shares this ViewModel.
                    TabProfileList.TAB_COMMENT -> TabProfileComment(
                        logginUser,
                        newComments.value,
                        commentPagingItems,
                        { parent, comment, offset ->
                            commentViewModel.selectCommentToModify(parent, comment)
                            commentOptionOffset.value = offset
                            showCommentOption.value = true
                        },
                        { parent, target ->
                            commentViewModel.sendReply(parent, target, logginUser)
                            navigateToCommentChar(characterId)
                        },
                        commentViewModel::toggleLike,
                        commentViewModel::loadCommentReply,
                        charDetailViewModel::logError,
                        { commentPagingItems.retry() },
                        navigateToProfile,
                    )
                }
            }
            // The box under the review and comment tabs; the other tabs have none.
            when (TabProfileList.entries[charDetailPagerState.currentPage]) {
                // Which block sits under the review tab is decided by uiState's
                // bottomTabReviewType. The None type shows nothing.
                TabProfileList.TAB_REVIEW -> when (viewState.value.bottomTabReviewType) {
                    BottomTabReviewType.NoneConversation -> BottomBlockPlaceholder()
                    BottomTabReviewType.ExistReview -> BottomBlockExistReview(
                        onClickReadReviewDetail = ReviewCharClickAction(reviewViewModel, navigateToReviewChar, characterId, 0)
                    )
                    BottomTabReviewType.FreeUseWithCharacterUnfilter -> BlockBlockFreeUseWithCharacterUnfilter(
                        onclickToPremium = { coroutineScope.launch { logPremiumUpgradeTap() } }
                    )
                    BottomTabReviewType.ReviewCharBox -> CharDetailBoxButton(
                        stringResource(R.string.charDetail_tabReview_textFiled_hint)
                    ) { navigateToReviewChar(characterId) }
                    BottomTabReviewType.None -> Unit
                }

                // The comment tab always shows the same hint box, which opens the comment screen.
                TabProfileList.TAB_COMMENT -> CharDetailBoxButton(
                    stringResource(R.string.charDetail_tabComment_textFiled_hint)
                ) { navigateToCommentChar(characterId) }

                else -> Unit
            }
        }
        // Drawn last in the box so the spinner sits centered on top of the page while a purchase
        // or share is pending.
        if (isLoadingPurchase.value) {
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
        }
    }

    // Placed outside the refresh container so it draws above it. Every action closes the popup
    // before doing its work; editing goes on in the comment screen, which shares the view model.
    if (showCommentOption.value) {
        // The three lambdas handle dismiss, edit and delete, in that order. Dismiss also clears
        // the selected comment. Delete only swaps the popup for the confirmation dialog, so the
        // selection stays for the dialog's actions.
        PopUpCharDetail(
            commentOptionOffset.value,
            {
                showCommentOption.value = false
                commentViewModel.clearSelectedComment()
            },
            {
                showCommentOption.value = false
                commentViewModel.startModifyComment()
                navigateToCommentChar(characterId)
            },
            {
                showCommentOption.value = false
                showDeleteCommentDialog.value = true
            },
        )
    }
    // The dialog stays open while showDeleteCommentDialog is true. Each of its three actions gets
    // the flag and the comment ViewModel.
    if (showDeleteCommentDialog.value) {
        RedStatusPositiveButtonAlertDialog(
            title = stringResource(R.string.commentChar_deleteComment_confirmDialog_title),
            body = stringResource(R.string.commentChar_deleteComment_confirmDialog_body),
            positiveButtonText = stringResource(R.string.commentChar_deleteComment_confirmDialog_positiveButton),
            onPositiveButtonClick = ConfirmDeleteDialogAction(0, showDeleteCommentDialog, commentViewModel),
            negativeButtonText = stringResource(R.string.all_cancel),
            onNegativeButtonClick = ConfirmDeleteDialogAction(1, showDeleteCommentDialog, commentViewModel),
            onDismiss = ConfirmDeleteDialogAction(2, showDeleteCommentDialog, commentViewModel),
        )
    }
}

/**
 * Lays out the character's profile with the caller's body at its end. The two navigation lambdas
 * take a character and open either the character it was made from, by simulinkId, or its creator's
 * profile, by creatorId.
 */
@Composable
fun CharacterProfile(
    modifier: Modifier,
    character: CharacterDomainEntity,
    loggedInUser: UserDomainEntity,
    errorOccurred: (String) -> Unit,
    userProfileNavigation: UserProfileNavigation,
    navigateToCharDetail: NavActionHandler,
    body: @Composable () -> Unit
)  {
    // Context and density are read here in composition and passed down, because the column's
    // content lambda is built by a plain function call.
    val context = LocalContext.current
    val density = LocalDensity.current

    // The simulink symbol opens the character this one was made from; the creator's name opens
    // the creator's profile.
    ShortColumn(
        modifier,
        content = characterProfileColumnLambda(
            body,
            character,
            density,
            loggedInUser,
            context,
            errorOccurred,
            { navigateToCharDetail(it.simulinkId) },
            { userProfileNavigation(it.creatorId) },
        )
    )
}

/**
 * The page's main button: chat with the character, buy it first, or (for an unfiltered
 * character without premium) the premium offer. A spinner stands in while that is decided.
 */
@Composable
fun CharDetailActionButton(
    actionButtonType: ActionButtonType,
    onChat: () -> Unit,
    onBuy: () -> Unit,
    onPremium: () -> Unit,
) {
    // The Loading type shows only a spinner, so no action can be tapped until the type is decided.
    when (actionButtonType) {
        ActionButtonType.Loading -> CircularProgressIndicator()
        ActionButtonType.RequirePurchaseChar -> Button(onClick = onBuy, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.charDetail_bottomBlock_toPremium_purchase))
        }
        // This button carries the chat label but calls onPremium. The caller only launches
        // logPremiumUpgradeTap there.
        ActionButtonType.UnfilterCharNoPremium -> Button(onClick = onPremium, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.charDetail_actionButton_chat))
        }
        // Chat and PurchasedChar behave the same here: both start the chat.
        ActionButtonType.Chat, ActionButtonType.PurchasedChar -> Button(onClick = onChat, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.charDetail_actionButton_chat))
        }
    }
}

/**
 * The box under the review and comment tabs: a hint that opens the screen where the review or
 * comment is written.
 */
@Composable
fun CharDetailBoxButton(hint: String, onClick: () -> Unit) {
    // noRippleClickable comes before padding, so the whole padded area responds to taps, not just
    // the text.
    TextWithLineHeight(
        text = hint,
        modifier = Modifier
            .fillMaxWidth()
            .noRippleClickable(true, onClick)
            .padding(
                horizontal = dimensionResource(R.dimen.paddingHorizontal_charDetail_blockButton),
                vertical = dimensionResource(R.dimen.paddingVertical_charDetail_blockButton)
            ),
        textColor = colorResource(R.color.textColor_charDetail_chat_textField_placeholder),
    )
}

/**
 * Emits a spacer and then a full-width, centered text that calls onClick. Both are placed by
 * whatever layout the caller puts them in.
 */
@Composable
fun LoadMoreTextButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    val clickableModifier = remember {
        modifier.noRippleClickable(
            enabled = true,
            onClick = onClick,
        )
    }
    // The spacer is a sibling of the text, not part of it, so the gap stays outside the clickable
    // area.
    Spacer(
        Modifier.height(
            height = dimensionResource(id = R.dimen.marginTop_charDetail_loadMore_textButton),
        ),
    )
    TextWithLineHeight(
        text = stringResource(R.string.charDetail_loadMore_textButton),
        modifier =
            clickableModifier
                .fillMaxWidth()
                .padding(
                    vertical =
                        dimensionResource(R.dimen.paddingVertical_charDetail_loadMore_textButton),
                ),
        textColor = colorResource(R.color.textColor_charDetail_loadMore_textButton),
        fontSize = textSizeResource(R.dimen.textSize_charDetail_loadMore_textButton),
        textAlign = TextAlign.Center,
    )
}

/**
 * A top row with a back button, an optional star button and a share button. Only the star depends
 * on showExtraAction. The share icon calls moreAction.
 */
@Composable
public fun CharDetailTopBar(
    modifier: Modifier = Modifier,
    showExtraAction: Boolean,
    backAction: NavControllerAction,
    moreAction: () -> Unit,
    toggleAction: () -> Unit,
) {
    // The modifier goes to the row, so the caller sets the row's size and padding.
    ShortRow(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(onClick = { backAction() }) {
            Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.cd_back))
        }
        if (showExtraAction) {
            IconButton(onClick = toggleAction) {
                Icon(
                    imageVector = Icons.Filled.Star,
                    contentDescription = stringResource(R.string.charDetail_bottomBlock_toPremium_purchase)
                )
            }
        }
        IconButton(onClick = moreAction) {
            Icon(imageVector = Icons.Filled.Share, contentDescription = stringResource(R.string.charDetail_actionButton_share))
        }
    }
}

/**
 * The comment tab: the comments posted on this page first, then the paged ones, each with its
 * replies. onShow opens a comment's menu (with its parent for a reply), onComment starts a reply,
 * onThumbUp toggles a like and loadCommentAction opens more replies.
 */
@Composable
fun TabProfileComment(
    loggedInUser: UserDomainEntity,
    characterDetailComments: List<CommentCharItemUiModel>?,
    pagingItem: LazyPagingItems<CommentCharItemUiModel>,
    onShow: (CommentDetailDomainEntity?, CommentDetailDomainEntity, IntOffset) -> Unit,
    onComment: (CommentDetailDomainEntity, CommentDetailDomainEntity?) -> Unit,
    onThumbUp: (CommentDetailDomainEntity?, CommentDetailDomainEntity) -> Unit,
    loadCommentAction: (CommentCharItemUiModel) -> Unit,
    onParseTimeError: (String) -> Unit,
    retry: () -> Unit,
    userProfileNavigation: UserProfileNavigation,
){
    // Maps the item's callbacks onto the tab's. A top-level comment passes null as the parent, and
    // a reply passes its comment as the parent. For example, liking reply r under comment c calls
    // onThumbUp(c, r), while liking c calls onThumbUp(null, c). Replying to c passes a null
    // target.
    @Composable
    fun Item(comment: CommentCharItemUiModel) = CommentItem(
        userMe = loggedInUser,
        comment = comment,
        onClickReplyAction = { parent, _ -> onComment(parent, null) },
        onClickReactLikeAction = { onThumbUp(null, comment.comment) },
        onClickReplyCommentReactLikeAction = { reply -> onThumbUp(comment.comment, reply) },
        onClickActionMore = { detail, offset -> onShow(null, detail, offset) },
        onClickReplyCommentActionMore = { reply, offset -> onShow(comment.comment, reply, offset) },
        onClickReplyToReply = { reply -> onComment(comment.comment, reply) },
        onClickShowReplyComment = { loadCommentAction(comment) },
        onParseTimeError = onParseTimeError,
        onClickCommenter = userProfileNavigation,
    )

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                top = dimensionResource(R.dimen.marginTop_charDetail_commentTab)
            )
            .padding(
                horizontal = dimensionResource(id = R.dimen.paddingHorizontal_all_parentView)
            ),
        ) {
        // Comments posted on this page come before the paged ones. Lazy keys must be unique within
        // the list, so two entries with the same comment id would break it. The paged items below
        // use the default index keys.
        items(characterDetailComments.orEmpty(), key = { "new_" + it.comment.id }) { comment ->
            Item(comment)
        }
        items(count = pagingItem.itemCount) { index ->
            val comment = pagingItem[index] ?: return@items
            Item(comment)
        }
        // The empty state needs both lists empty and a refresh that has finished without error. A
        // failed or running refresh shows no empty text.
        if (characterDetailComments.isNullOrEmpty() && pagingItem.itemCount == 0 &&
            pagingItem.loadState.refresh is LoadState.NotLoading
        ) {
            item {
                EmptyTabState(
                    Modifier.fillMaxWidth(),
                    stringResource(R.string.charDetail_tabComment_emptyState_title),
                    stringResource(R.string.charDetail_tabComment_emptyState_description),
                )
            }
        }
        // A failed page offers to try again.
        if (pagingItem.loadState.append is LoadState.Error || pagingItem.loadState.refresh is LoadState.Error) {
            // The retry button uses LoadMoreTextButton's text and calls retry() on the paged
            // comments.
            item {
                LoadMoreTextButton(onClick = retry)
            }
        }
    }
}
/**
 * Shows the introduction, then up to ten tags, then the creator's note. The tag and note sections
 * appear only when they have content.
 */
@Composable
fun TabProfileInformation(
    entity: CharacterDomainEntity
){
    val modelPrompt = entity.hashtags
    val descriptionPrompt = entity.categories

    // Hashtags first, then categories, at most ten tags
    val taggedTextList = remember(modelPrompt, descriptionPrompt) {

        // For example, 7 hashtags and 5 categories give 12 names. take(10) keeps all 7 hashtags
        // and the first 3 categories. Duplicates are not removed.
        val complete = modelPrompt.map { it.displayName } + descriptionPrompt.map { it.displayName }
        complete.take(10)
    }
    // This list state is created here and passed to the tag section, so it survives while this tab
    // stays composed.
    val list = rememberLazyListState()

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                horizontal = dimensionResource(id = R.dimen.paddingHorizontal_all_parentView)
            ),
    ) {
        item {
            // Each section object is built from the entity and run in place with itself as
            // receiver.
            with(TabProfileIntroduction(entity)) { invoke() }
        }
        if (taggedTextList.isNotEmpty()) {
            item {
                with(TabProfileInformationListSection(list, taggedTextList)) { invoke() }
            }
        }
        if (entity.creatorNote.isNotBlank()) {
            item {
                with(TabProfileCreatorNote(entity)) { invoke() }
            }
        }
    }
}
/**
 * onShow is passed to each review as its time-parse error handler. loadCommentAction is bound to
 * the trailing button, which the caller uses to open the review screen.
 */
@Composable
fun TabProfileReview(
    characterDetailReviews: CharacterDomainEntity,
    pagingItem: LazyPagingItems<ReviewDomainEntity>,
    onShow: (String) -> Unit,
    loadCommentAction: () -> Unit,
    userProfileNavigation: UserProfileNavigation
){
    LazyColumn(
        modifier =  Modifier
            .fillMaxSize()
            .padding(horizontal = dimensionResource(id = R.dimen.paddingHorizontal_all_parentView)),
        verticalArrangement = Arrangement.spacedBy(
            dimensionResource(R.dimen.spaceBetween_reviewChar_reviewItem)
        )
        )
    {
        // The overview (average, count, bars) comes first, from the character itself.
        item {
            // The overview is drawn from the character itself, so it shows even while the paged
            // reviews are still loading.
            ReviewOverview(characterDetailReviews)
        }
        items(count = pagingItem.itemCount) { index ->
            val review = pagingItem[index] ?: return@items
            // Tapping the reviewer opens the profile of that review's user id.
            ReviewItem(
                reviewCharacter = review,
                onParseTimeError = onShow,
                onClickReviewer = { userProfileNavigation(review.user.id) },
            )
        }
        // The full list and the user's own review live on the review screen.
        item {
            // The button is always the last row, even with no reviews.
            LoadMoreTextButton(onClick = loadCommentAction)
        }
    }
}
/**
 * Lists the characters in the simulink paging flow. When loading finishes with no items, it shows
 * an empty state instead.
 */
@Composable
fun TabSimulink(

    pagingItem: LazyPagingItems<CharacterDomainEntity>,
    navigateToCharDetail: NavActionHandler
){
    LazyColumn(
        modifier = Modifier.fillMaxSize()

    ) {
        // The empty state is shown only when there are no items and the refresh is not loading and
        // not in error.
        if (pagingItem.itemCount == 0 && pagingItem.loadState.refresh is LoadState.NotLoading) {
            item {
                EmptyTabState(
                    Modifier.fillMaxWidth(),
                    stringResource(R.string.charDetail_tabSimulink_emptyState_title),
                    stringResource(R.string.charDetail_tabSimulink_emptyState_description),
                )
            }
        }
        // Each row builds a TabSimulinkItems from the paged list and runs it for this index.
        items(count = pagingItem.itemCount) { index ->
            with(TabSimulinkItems(pagingItem, navigateToCharDetail)) { invoke(index) }
        }
    }
}

/**
 * Logs the tap, then starts the store purchase for the product. A user who cancels gets onCancel.
 * Any other failure passes the error's message to onError. Success recreates the activity, which
 * rebuilds this screen with a fresh, unset spinner flag instead of hiding it.
 */
suspend fun purchaseSpecialCharacter(
    context: Activity,
    productObj: StoreProduct,
    onCancel: () -> Unit,
    onError: (String) -> Unit
) {

    // The event is sent before the purchase starts, so it is logged even if the purchase is later
    // cancelled or fails.
    AnalyticsLogger.logEvent(
        AnalyticsEvent("iap_tap", mapOf("product_id" to productObj.id)),
        true,
    )

    // The purchase runs from the given activity. The result comes back through these callbacks,
    // not through the coroutine that called this function.
    Purchases.sharedInstance.purchaseWith(
        PurchaseParams.Builder(context, productObj).build(),
        onError = { error, userCancelled ->
            if (userCancelled) onCancel() else onError(error.message)
        },
        onSuccess = { _, _ ->
            context.recreate()
        },
    )
}
