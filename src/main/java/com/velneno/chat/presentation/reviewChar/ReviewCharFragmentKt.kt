/*
 * Builds the character review screen in Compose. ReviewCharScreen gets an activity-scoped
 * SharedViewModel and two view models scoped to the chat graph back stack entry, one for the
 * character detail and one for reviews. It feeds their state flows and a paged review list into
 * ReviewCharScreenContent inside a pull-to-refresh box. While the screen is resumed, it collects
 * the results of sending and deleting a review and writes them back into the character detail view
 * model. Remembered boolean flags drive the options pop-up for the user's own review and the
 * delete confirmation dialog, whose body is ReviewCharScreenDialogContent.
 */
package com.velneno.chat.presentation.reviewChar

import android.content.Context
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import com.solratia.common_compose.presentation.MaxWidthColumn
import com.solratia.common_compose.presentation.MaxWidthRow
import com.solratia.common_compose.presentation.getTextSizeResource
import com.solratia.common_compose.presentation.noRippleClickable
import com.solratia.common_compose.presentation.component.LocalAdBannerVisible
import com.solratia.common_compose.presentation.component.LocalBottomBarVisible
import com.solratia.common_compose.presentation.component.VelneNoPullToRefreshBox
import com.solratia.common_compose.presentation.component.RedStatusPositiveButtonAlertDialog
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.chat.presentation.charDetail.CharDetailTextField
import com.velneno.chat.presentation.charDetail.CharDetailViewModel
import com.velneno.chat.presentation.charDetail.PopUpCharDetail
import com.velneno.chat.presentation.charDetail.StarRatingBar
import com.velneno.common.domain.entity.ReviewDomainEntity
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.common.presentation.SharedViewModel
import com.velneno.core.presentation.NavControllerAction
import com.velneno.core.presentation.UserProfileNavigation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * This box holds no state: the caller owns rating and text and gets every change through the
 * callbacks. Because enabled defaults to false, the send action stays off unless the caller passes
 * true.
 */
@Composable
fun ReviewBoxCharacter(
    modifier: Modifier,
    rating: Int,
    value: TextFieldValue,
    enabled: Boolean = false,
    readOnly: Boolean,
    onRatingChange: (Int) -> Unit,
    onTextFieldValueChange: (TextFieldValue) -> Unit,
    onEnter: () -> Unit,
) {
    MaxWidthColumn(
        modifier.padding(vertical = dimensionResource(id = R.dimen.paddingVertical_reviewChar_reviewBox)),
        Arrangement.spacedBy(dimensionResource(id = R.dimen.spaceBetween_reviewChar_reviewBox)),
    ) {
        MaxWidthRow(verticalAlignment = Alignment.CenterVertically) {
            StarRatingBar(
                index = rating,
                spacing = dimensionResource(id = R.dimen.size_reviewChar_starRatingBar_item),
                onSelect = onRatingChange
            )
            Spacer(
                modifier = Modifier.width(
                    dimensionResource(id = R.dimen.marginStart_reviewChar_starRatingBar_description)
                )
            )
            // A rating of 0 means no star is picked yet, so a prompt is shown. Any other rating
            // picks a plural form and also uses the rating as the format argument: rating 3 gives
            // the text for count 3, filled with 3.
            val description = if (rating == 0) {
                stringResource(id = R.string.reviewChar_starRatingBar_description)
            } else {
                pluralStringResource(id = R.plurals.reviewChar_starRatingBar_item, count = rating, rating)
            }
            TextWithLineHeight(
                description,
                color = colorResource(id = R.color.textColor_reviewChar_starRattingBar_description),
                fontSize = getTextSizeResource(R.dimen.textSize_reviewChar_starRattingBar_description)
            )
        }
        // The send icon works only while enabled (text and stars given); the field itself stays
        // editable unless readOnly.
        CharDetailTextField(
            hint = stringResource(id = R.string.charDetail_tabReview_textFiled_hint),
            value = value,
            isSendEnabled = enabled && !readOnly,
            isSendVisible = true,
            onValueChange = onTextFieldValueChange,
            onClickSend = onEnter
        )
    }
}

/**
 * This is a read-only preview of the review shown in the delete dialog. The star bar here gets no
 * onSelect, so it only displays the saved rating.
 */
@Composable
private fun ReviewCharScreenDialogContent(
    myReviewDomainEntity: ReviewDomainEntity,
    localDensity: Density
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = dimensionResource(id = R.dimen.marginTop_chatRoom_confirmDeleteMessage_contentDialog))
            .padding(horizontal = dimensionResource(id = R.dimen.paddingHorizontal_chatRoom_confirmDeleteMessage_contentDialog))
            .heightIn(
                max = with(localDensity) {
                    // Converting dp to px and back to dp leaves the value unchanged, so the cap is
                    // half the screen height. On an 800dp-tall screen, that is 400dp.
                    LocalConfiguration.current.screenHeightDp.dp.toPx().toDp() / 2
                }
            ),
    ) {
        StarRatingBar(
            modifier = Modifier
                .align(Alignment.Start)
                .padding(bottom = dimensionResource(id = R.dimen.marginBottom_chatRoom_messageOptions_reviewCharacterButton)),
            index = myReviewDomainEntity.rating,
            spacing = dimensionResource(id = R.dimen.size_reviewChar_starRatingBar_item),
        )
        // Plain text, so it only displays the saved review text.
        TextWithLineHeight(
            text = myReviewDomainEntity.content,
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(
                    vertical = dimensionResource(id = R.dimen.paddingVertical_charDetail_parentView)
                ),
        )

    }
}

@Composable
fun ReviewCharScreen(
    characterId: String,
    chatGraphBackStackEntry: NavBackStackEntry,
    navigateToProfile: UserProfileNavigation,
    onBack: NavControllerAction,
) {

    // These are set on every recomposition, so the bottom bar stays hidden and the ad banner shown
    // while this screen is composed.
    LocalBottomBarVisible.current.value = false

    LocalAdBannerVisible.current.value = true

    //Get viewModel instance
    val context: Context = LocalContext.current
    val activity : ComponentActivity = context as ComponentActivity
    // This scope belongs to this composition and is passed to ReviewCharScreenContent, so its jobs
    // are cancelled when the screen leaves composition.
    val coroutineScope: CoroutineScope = rememberCoroutineScope()
    val keyboardController = LocalSoftwareKeyboardController.current
    val localDensity = LocalDensity.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // With the activity as owner, every screen of that activity that asks for it gets the same
    // SharedViewModel instance.
    val sharedViewModel: SharedViewModel = hiltViewModel(activity)
    // Scoped to the chat graph back stack entry and keyed by characterId, so each character gets
    // its own instance, which lives as long as that entry rather than this screen.
    val charDetailViewModel: CharDetailViewModel = hiltViewModel(chatGraphBackStackEntry, key = characterId)
    // Because remember has no keys, userMe is read once, and later changes to it are not seen
    // here.
    val me: UserDomainEntity = remember { sharedViewModel.userMe }
    // The "review_" prefix keeps this key distinct from the characterId key used for
    // charDetailViewModel in the same store; the character page asks for the same key.
    val reviewCharViewModel = hiltViewModel<ReviewCharViewModel, ReviewCharViewModel.ReviewCharViewModelFactory>(
        chatGraphBackStackEntry,
        key = "review_" + characterId,
        creationCallback = ReviewCharViewModelCreator(me, characterId)
    )

    //Create a consistent lazyListState
    val lazyListState = rememberLazyListState()

    // Premium opens reviews of unfiltered characters.
    val reviewTabTypeState = sharedViewModel.isPremium.collectAsStateWithLifecycle()
    // Show flag for the pop-up with options for the user's own review. It is passed to
    // ReviewCharScreenContent as isOpenPopUpModifyReview and to the pop-up handlers below.
    val isMyReviewOptionsDisplay = remember {
        mutableStateOf(false)
    }
    // ReviewCharScreenContent gets this as offSetPopUp, and PopUpCharDetail reads it as its
    // offset.
    val topBarRightIconOffset = remember {
        mutableStateOf(IntOffset.Zero)
    }
    // This flag is handed to ReviewPopUpAction for the delete choice, and the dialog's dismiss and
    // cancel lambdas clear it.
    val isConfirmDeleteReviewDialogDisplay = remember {
        mutableStateOf(false)
    }
    val tabUiState = charDetailViewModel.uiState.collectAsStateWithLifecycle()
    val charactersByIdState = charDetailViewModel.charactersByIdState.collectAsStateWithLifecycle()
    // The result is null until the detail has a non-blank id, so a blank placeholder counts as not
    // loaded. It is recomputed only when tabUiState changes.
    val characterDetail = remember { derivedStateOf { tabUiState.value.characterDetail.takeIf { it.id.isNotBlank() } } }
    // From this state, bottomReviewDetailType drives scrolling, and reviewCharacterModify picks
    // the review that the delete dialog shows.
    val mainUIState = reviewCharViewModel.uiStateFlow.collectAsStateWithLifecycle()
    // Its refresh load state drives the pull-to-refresh indicator, and its itemCount re-triggers
    // the scroll effect.
    val pagingItems = reviewCharViewModel.reviewPagingFlow.collectAsLazyPagingItems()

    //Set up collectors
    LaunchedEffect(Unit){
        // The collectors run only while RESUMED. They are cancelled on pause and restarted on
        // resume, so emissions are only handled while resumed.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            // Each collector gets its own child coroutine, so the send and delete streams are
            // handled side by side.
            launch {
                reviewCharViewModel.sendReviewEvents.collect(
                    ReviewCharDeleteCollector(charDetailViewModel, reviewTabTypeState, me)
                )
            }
            launch {
                reviewCharViewModel.deleteReviewEvents.collect {
                    if (it.isSuccess()) {
                        // The premium value is read when the event arrives, so the value current
                        // at delete time goes along with the user id.
                        charDetailViewModel.removeCurrentUserReview(me.id, reviewTabTypeState.value)
                        Toast.makeText(activity, R.string.reviewChar_deleteReview_toastMessage_deleted, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
    // The page may be opened straight from a link, before the character page loaded it.
    LaunchedEffect(Unit) {
        // The load is skipped when the character detail view model already holds a detail with a
        // non-blank id.
        if (characterDetail.value == null) charDetailViewModel.loadCharacter(characterId)
    }
    // Keeps the review box in step with the user and the character.
    LaunchedEffect(charactersByIdState.value) {
        // This reruns each time the character resource changes, including after a sent review is
        // written into it, and reads the premium value at that moment.
        charDetailViewModel.updateReviewTabType(me.id, reviewTabTypeState.value)
    }
    // Asked for the user's own review: the list scrolls to it.
    LaunchedEffect(mainUIState.value.bottomReviewDetailType, pagingItems.itemCount) {
        // Because both values are keys, the effect reruns whenever a loaded page changes
        // itemCount, not only when bottomReviewDetailType changes.
        scrollToUserReview(mainUIState, pagingItems, lazyListState, reviewCharViewModel, charactersByIdState)
    }
    //Create pre-method for UI Composable Function
    val updateFocusedWriteReviewStateMethod = remember {
        // Remembered without keys, so keyboardController is captured from first composition.
        Modifier.noRippleClickable(true) {
            // When no software keyboard controller exists, the safe call does nothing.
            keyboardController?.hide()
        }
    }

    //Pull to refresh wrapper of the screen content
    VelneNoPullToRefreshBox(
        pagingItems.loadState.refresh == LoadState.Loading,
        { pagingItems.refresh() },
        Modifier
            .background(
                color = colorResource(R.color.bgColor_charDetail_parentView),
                shape = RectangleShape
            )
            .safeDrawingPadding()
    ) {
        Column {
            // The states are passed as State objects, so the content reads their latest values
            // when it recomposes. onBack goes in as tabState, and navigateToProfile goes in as
            // reviewScreenListener.
            ReviewCharScreenContent(
                tabState = onBack,
                modifier = updateFocusedWriteReviewStateMethod,
                lazyLazyListState = lazyListState,
                tabUiState = tabUiState,
                reviewCharState = mainUIState,
                reviewCharViewModel = reviewCharViewModel,
                reviews = pagingItems,
                characterDetail = characterDetail,
                charDetailViewModel = charDetailViewModel,
                reviewScreenListener = navigateToProfile,
                offSetPopUp = topBarRightIconOffset,
                isOpenPopUpModifyReview = isMyReviewOptionsDisplay,
                me = me,
                coroutineScope = coroutineScope
            )
        }
    }

    // The menu of the user's own review: edit opens the change box, delete asks first.
    if (isMyReviewOptionsDisplay.value) {
        // The dismiss and edit handlers both get the review view model and the pop-up flag. The
        // delete handler gets the pop-up flag together with the confirmation flag.
        PopUpCharDetail(
            offset = topBarRightIconOffset.value,
            onDismiss = ReviewCharActionHandler(isMyReviewOptionsDisplay, reviewCharViewModel),
            onClickEdit = ReviewCharActionHandler(reviewCharViewModel, isMyReviewOptionsDisplay, 2),
            onClickDelete = ReviewPopUpAction(isMyReviewOptionsDisplay, isConfirmDeleteReviewDialogDisplay),
        )
    }

    //Confirm delete review dialog
    if(
        isConfirmDeleteReviewDialogDisplay.value &&
        mainUIState.value.reviewCharacterModify.id.isNotBlank()
    ) {
        // This block is reached only when the dialog flag is set and a review is picked. Without
        // one, no dialog is shown even if the flag is true.
        val myReview = mainUIState.value.reviewCharacterModify
        // Dismissing and cancelling both just hide the dialog. Keying remember on the flag keeps
        // each lambda from being rebuilt on every recomposition.
        val dismissConfirmDeleteAction = remember(isConfirmDeleteReviewDialogDisplay) {
            { isConfirmDeleteReviewDialogDisplay.value = false }
        }
        val cancelConfirmDialogAction = remember(isConfirmDeleteReviewDialogDisplay) {
            { isConfirmDeleteReviewDialogDisplay.value = false }
        }
        // The positive button uses a ReviewCharActionHandler built from the view model and the
        // confirmation flag. The last argument supplies the dialog body.
        RedStatusPositiveButtonAlertDialog(
            stringResource(R.string.reviewChar_deleteReview_confirmDialog_title),
            stringResource(R.string.reviewChar_deleteReview_confirmDialog_positiveButton),
            ReviewCharActionHandler(reviewCharViewModel, isConfirmDeleteReviewDialogDisplay, 0),
            stringResource(R.string.all_cancel),
            dismissConfirmDeleteAction,
            cancelConfirmDialogAction
        ) {
            // Shows the review taken from reviewCharacterModify, the same one the confirm button
            // acts on.
            ReviewCharScreenDialogContent(
                myReviewDomainEntity = myReview,
                localDensity = localDensity
            )
        }
    }
}
