package com.velneno.chat.presentation.charDetail

import android.app.Activity
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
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
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.solratia.common_compose.presentation.ShortColumn
import com.solratia.common_compose.presentation.ShortRow
import com.solratia.common_compose.presentation.rememberDerivedState
import com.solratia.common_compose.presentation.rememberSavableState
import com.solratia.common_compose.presentation.simpleClickable
import com.solratia.common_compose.presentation.textSizeResource
import com.solratia.common_compose.presentation.component.CommonText
import com.solratia.common_compose.presentation.component.LocalBottomBarVisible
import com.solratia.common_compose.presentation.component.LocalImmersiveMode
import com.solratia.common_compose.presentation.component.PullToRefreshContainer
import com.solratia.common_compose.presentation.nestedScrollable.rememberNestedScrollViewState
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.chat.presentation.ChatViewModel
import com.velneno.chat.presentation.RedditShareNoticeBottomSheet
import com.velneno.chat.presentation.commentChar.CommentCharViewModel
import com.velneno.chat.presentation.reviewChar.ReviewCharViewModel
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.domain.entity.CharacterDomainEntity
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

    // These writes happen during every composition and hide the bottom bar and turn on immersive
    // mode while this screen is shown. Nothing here sets them back.
    LocalBottomBarVisible.current.value = false
    LocalImmersiveMode.current.value = true
    // The host context must be a ComponentActivity. Any other context makes this cast throw.
    val parentActivity = LocalContext.current as ComponentActivity
    val coroutineScope = rememberCoroutineScope()
    val density = LocalDensity.current
    val safeLifecycleOwner = LocalLifecycleOwner.current
    // Screen width in pixels, recomputed only when the activity or density changes. For example,
    // 360dp at density 3 gives 1080px.
    val screenWidthDp = remember(parentActivity, density) {
        density.run { parentActivity.resources.configuration.screenWidthDp.dp.toPx() }
    }
    // This ViewModel is scoped to the activity, so it is the same instance that other destinations
    // in the activity see.
    val sharedViewModel = hiltViewModel<SharedViewModel>(parentActivity)
    // Remembered without keys, so this holds the user read at first composition. It is also the
    // user passed to the review factory below.
    val logginUser = remember { sharedViewModel.currentUser }
    val chatSharedViewModel = hiltViewModel<ChatViewModel>(chatGraphBackStackEntry)
    // Scoped to the chat graph entry and keyed by characterId, so each character gets its own
    // instance for as long as the graph is on the back stack.
    val charDetailViewModel: CharDetailViewModel =
        hiltViewModel<CharDetailViewModel>(chatGraphBackStackEntry, key = characterId)
    // The "review_" and "comment_" prefixes keep these keys apart from the detail ViewModel's
    // plain characterId key in the same store.
    val reviewViewModel = hiltViewModel<ReviewCharViewModel, ReviewCharViewModel.Factory>(
        chatGraphBackStackEntry,
        key = "review_$characterId"
    ) { factory -> factory.create(characterId, logginUser) }
    val commentViewModel = hiltViewModel<CommentCharViewModel, CommentCharViewModel.Factory>(
        chatGraphBackStackEntry,
        key = "comment_$characterId"
    ) { factory -> factory.create(characterId) }

    val showCommentOption = remember { mutableStateOf(false) }
    val isEditingComment = remember { mutableStateOf(false) }
    val commentOptionOffset = remember { mutableStateOf(IntOffset(0, 0)) }

    // Opens the review or comment tab when the screen is started for a review or a comment
    val triggeredTab = if (!startReviewId.isNullOrBlank()) {
        2
    } else if (!startCommentId.isNullOrBlank()) {
        3
    } else {
        0
    }
    // The page count must match the branches of the pager's when. The triggered tab only sets the
    // starting page.
    val charDetailPagerState = rememberPagerState(
        triggeredTab,
        pageCount = { 4 }
    )
    // Saved across recreation, so the first-entry load below is not repeated after a configuration
    // change.
    val isInitialized = rememberSavableState { false }
    val charDetailVerticalScrollState = rememberNestedScrollViewState()

    // Observes values coming from the ViewModel
    val viewState by charDetailViewModel.uiState.collectAsStateWithLifecycle()
    val characterResource = charDetailViewModel.characterResource.collectAsStateWithLifecycle()
    val actionResource = charDetailViewModel.actionResource.collectAsStateWithLifecycle()
    val userState = sharedViewModel.userState.collectAsStateWithLifecycle()
    // Starts from an initial Resource with no data, so the share sheet stays closed until a post
    // arrives.
    val redditPost = chatSharedViewModel.redditPostFlow.collectAsStateWithLifecycle(Resource.initial())
    val commentState = commentViewModel.commentState.collectAsStateWithLifecycle()
    val reviewPagingItem = reviewViewModel.reviewPagingFlow.collectAsLazyPagingItems()
    val commentPagingItems = commentViewModel.commentPagingFlow.collectAsLazyPagingItems()
    val isTabLoading by commentViewModel.loadingState.collectAsStateWithLifecycle()

    val pagingItem = charDetailViewModel.simulinkPagingFlow.collectAsLazyPagingItems()

    val isLoadingPurchase = remember { mutableStateOf(false) }
    val showPurchaseLoading: () -> Unit = remember { { isLoadingPurchase.value = true } }
    val hidePurchaseLoading: () -> Unit = remember { { isLoadingPurchase.value = false } }

    // viewState is read when the button is tapped, so the product loaded by then is used. With no
    // product, the spinner is hidden and nothing is bought.
    val onBuyPremium: () -> Unit = remember(characterId, logginUser.account.id, logginUser.isPremium) {
        {
            showPurchaseLoading()
            coroutineScope.launch {
                val product = viewState.storeProduct ?: return@launch hidePurchaseLoading()
                // A cancel or an error hides the spinner. Only an error also shows a toast.
                // Success recreates the activity instead.
                purchaseSpecialCharacter(parentActivity, product, hidePurchaseLoading) { message ->
                    hidePurchaseLoading()
                    Toast.makeText(parentActivity, message, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    val refresh: () -> Unit = remember(characterId) {
        {
            charDetailViewModel.loadCharacter(characterId)
        }
    }
    val onPurchased: () -> Unit = remember {
        {
            sharedViewModel.refreshUserEntity()
        }
    }

    val isRedditShareOpen = remember { mutableStateOf(false) }
    val redditSheetState = rememberModalBottomSheetState()

    // The guard keeps this effect from reloading again after the composable is restored from saved
    // state.
    LaunchedEffect(Unit) {
        if (!isInitialized.value) {
            isInitialized.value = true
            refresh()
        }
    }
    // Runs on entry as well as each time characterChanged takes a new value.
    LaunchedEffect(chatSharedViewModel.characterChanged) {
        refresh()
    }
    // Reruns whenever the character, the action result or the user changes, so the ViewModel
    // always gets the latest user state.
    LaunchedEffect(characterResource.value, actionResource.value, userState.value) {
        charDetailViewModel.onUserChanged(userState.value)
    }
    // Shows the reddit share notice once a generated post is available
    LaunchedEffect(redditPost.value) {
        // Only a post with data opens the sheet. The sheet is not reopened until redditPost emits
        // a different value.
        if (redditPost.value.data != null) {
            hidePurchaseLoading()
            isRedditShareOpen.value = true
        }
    }

    val headerHeightPx = remember { mutableStateOf(0f) }
    // Converts the measured header height to dp. For example, 300px at density 2.5 gives 120dp.
    val headerHeightDp = rememberDerivedState(headerHeightPx.value) {
        with(density) { headerHeightPx.value.toDp() }
    }

    RedditShareNoticeBottomSheet(
        redditSheetState,
        isRedditShareOpen.value,
        redditPost.value.data,
        { isRedditShareOpen.value = false },
    )

    // The refresh indicator follows only the character load. A pull still reloads the character
    // and all three paged lists.
    PullToRefreshContainer(
        characterResource.value.isLoading(),
        {
            charDetailViewModel.reload()
            reviewPagingItem.refresh()
            commentPagingItems.refresh()
            pagingItem.refresh()
        },
        Modifier
            .fillMaxSize()
            .background(colorResource(R.color.bgColor_charDetail_parentView)),
    ) {
        // Nothing is drawn inside the container until a character has loaded.
        val character = viewState.character ?: return@PullToRefreshContainer
        Box(modifier = Modifier.fillMaxSize()) {
            CharacterProfile(
                Modifier.fillMaxSize(),
                character,
                logginUser,
                { message -> Toast.makeText(parentActivity, message, Toast.LENGTH_SHORT).show() },
                navigateToProfile,
                navigateToCharDetail,
            ) {
                // The else branch covers page 3, the comment tab.
                HorizontalPager(state = charDetailPagerState) { page ->
                    when (page) {
                        0 -> TabProfileInformation(character)
                        1 -> TabSimulink(pagingItem, navigateToCharDetail)
                        2 -> TabProfileReview(
                            character,
                            reviewPagingItem,
                            { message -> Toast.makeText(parentActivity, message, Toast.LENGTH_SHORT).show() },
                            { navigateToReviewChar(characterId) },
                            navigateToProfile,
                        )

                        else -> TabProfileComment(
                            logginUser,
                            commentState.value.comments,
                            commentPagingItems,
                            { _, offset ->
                                commentOptionOffset.value = offset
                                // The offset is stored before the popup is shown, so the popup
                                // opens at the tapped comment's position.
                                showCommentOption.value = true
                            },
                            { _ -> navigateToCommentChar(characterId) },
                            { comment, isLiked -> commentViewModel.reactComment(comment, isLiked) },
                            { comment -> commentViewModel.reactComment(comment, false) },
                            { comment -> commentViewModel.reportComment(comment) },
                            { message -> Toast.makeText(parentActivity, message, Toast.LENGTH_SHORT).show() },
                            { _ -> isEditingComment.value = false },
                            { commentPagingItems.retry() },
                            navigateToProfile,
                        )
                    }
                }
            }
            // Drawn after the profile in the same Box, so the top bar sits above the pager. The
            // star appears only on the info page.
            CharDetailTopBar(
                showExtraAction = charDetailPagerState.currentPage == 0,
                backAction = onBack,
                moreAction = { navigateToChat() },
                toggleAction = onBuyPremium,
            )
            // The spinner overlays the content, centred, while a purchase is pending.
            if (isLoadingPurchase.value) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            }
        }
    }

    // Placed outside the refresh container so it draws above it. Every action closes the popup
    // before doing its work.
    if (showCommentOption.value) {
        CommentOptionPopup(
            commentOptionOffset.value,
            { showCommentOption.value = false },
            {
                showCommentOption.value = false
                navigateToCommentChar(characterId)
            },
            {
                showCommentOption.value = false
                isEditingComment.value = true
            },
        )
    }
}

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
    val context = LocalContext.current
    val density = LocalDensity.current

    ShortColumn(modifier) {
        body()
    }
}

@Composable
fun LoadMoreTextButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    val clickableModifier = remember {
        modifier.simpleClickable(
            isEnabled = true,
            onClick = onClick,
        )
    }
    // The spacer separates the button from the list above it.
    Spacer(
        Modifier.height(
            height = dimensionResource(id = R.dimen.marginTop_charDetail_loadMore_textButton),
        ),
    )
    CommonText(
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

@Composable
public fun CharDetailTopBar(
    modifier: Modifier = Modifier,
    showExtraAction: Boolean,
    backAction: NavControllerAction,
    moreAction: () -> Unit,
    toggleAction: () -> Unit,
) {
    ShortRow(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(onClick = { backAction() }) {
            Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
        }
        if (showExtraAction) {
            IconButton(onClick = toggleAction) {
                Icon(imageVector = Icons.Filled.Star, contentDescription = null)
            }
        }
        IconButton(onClick = moreAction) {
            Icon(imageVector = Icons.Filled.MoreVert, contentDescription = null)
        }
    }
}

@Composable
fun TabProfileComment(
    loggedInUser: UserDomainEntity,
    characterDetailComments: List<CharacterDomainEntity>?,
    pagingItem: LazyPagingItems<CharacterDomainEntity>,
    onShow: (CharacterDomainEntity, IntOffset) -> Unit,
    onComment: (Pair<CharacterDomainEntity, String>) -> Unit,
    onThumbUp: (CharacterDomainEntity, Boolean) -> Unit,
    onThumbDown: (CharacterDomainEntity) -> Unit,
    onReport: (CharacterDomainEntity) -> Unit,
    loadCommentAction: (String) -> Unit,
    discardExchangeFromComment: (CharacterDomainEntity) -> Unit,
    retry: () -> Unit,
    userProfileNavigation: UserProfileNavigation,
){

    LaunchedEffect(Unit){
    }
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
        // Comments already held in state come first, then the paged ones. Paged slots that are
        // still null are skipped.
        items(characterDetailComments.orEmpty()) { comment ->
            CommentItem(comment, loggedInUser, onShow, onThumbUp, onThumbDown, onReport, userProfileNavigation)
        }
        items(count = pagingItem.itemCount) { index ->
            val comment = pagingItem[index] ?: return@items
            CommentItem(comment, loggedInUser, onShow, onThumbUp, onThumbDown, onReport, userProfileNavigation)
        }
        // Tapping the button retries the comment paging rather than opening a new page.
        item {
            LoadMoreTextButton(onClick = retry)
        }
    }
}
@Composable
fun TabProfileInformation(
    entity: CharacterDomainEntity
){

    LaunchedEffect(Unit){

    }
    val modelPrompt = entity.hashtags
    val descriptionPrompt = entity.categories

    // Hashtags first, then categories, at most ten tags
    val taggedTextList = remember(modelPrompt, descriptionPrompt) {

        // Hashtags come first, so they fill the limit before categories. For example, 7 hashtags
        // and 5 categories keep all 7 hashtags and the first 3 categories.
        val complete = modelPrompt.map { it.name } + descriptionPrompt.map { it.name }
        complete.take(10)
    }
    val list = rememberLazyListState()

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                horizontal = dimensionResource(id = R.dimen.paddingHorizontal_all_parentView)
            ),
    ) {
        item {
            LazyRow(state = list) {
                items(taggedTextList) { tag ->
                    CommonText(text = tag)
                }
            }
        }
    }
}
@Composable
fun TabProfileReview(
    characterDetailReviews: CharacterDomainEntity,
    pagingItem: LazyPagingItems<CharacterDomainEntity>,
    onShow: (String) -> Unit,
    loadCommentAction: () -> Unit,
    userProfileNavigation: UserProfileNavigation
){
    LaunchedEffect(Unit){
    }
    LazyColumn(
        modifier =  Modifier
            .fillMaxSize()
            .padding(horizontal = dimensionResource(id = R.dimen.paddingHorizontal_all_parentView)),
        verticalArrangement = Arrangement.spacedBy(
            dimensionResource(R.dimen.spaceBetween_reviewChar_reviewItem)
        )
        )
    {
        // Reviews not loaded yet (null slots) render nothing.
        items(count = pagingItem.itemCount) { index ->
            val review = pagingItem[index] ?: return@items
            ReviewItem(review, characterDetailReviews, onShow, userProfileNavigation)
        }
        item {
            LoadMoreTextButton(onClick = loadCommentAction)
        }
    }
}
@Composable
fun TabSimulink(

    pagingItem: LazyPagingItems<CharacterDomainEntity>,
    navigateToCharDetail: NavActionHandler
){
    LaunchedEffect(Unit){
    }
    LazyColumn(
        modifier = Modifier.fillMaxSize()

    ) {
        // Null placeholder slots are skipped until their items load.
        items(count = pagingItem.itemCount) { index ->
            val character = pagingItem[index] ?: return@items
            SimulinkCharacterItem(character, navigateToCharDetail)
        }
    }
}

/**
 * Logs the tap, then starts the purchase through RevenueCat. The outcome is reported only through
 * the callbacks below.
 */
suspend fun purchaseSpecialCharacter(
    context: Activity,
    productObj: StoreProduct,
    onCancel: () -> Unit,
    onError: (String) -> Unit
) {

    // The event is sent before the store flow starts, so every tap is counted whatever the
    // outcome.
    AnalyticsLogger.logEvent(
        AnalyticsEvent("iap_tap", mapOf("product_id" to productObj.id)),
        true,
    )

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
