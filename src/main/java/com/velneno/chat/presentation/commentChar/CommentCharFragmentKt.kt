/*
 * Builds the comment screen for one character and connects it to its view models, event collectors
 * and dialogs. CommentCharScreen takes paged comments, paged users, UI state and pending new
 * comments from CommentCharViewModel and passes them to CommentCharColumnContent inside a
 * pull-to-refresh box. On entry it starts two coroutines that turn the view model's result events
 * into toasts. Two local Boolean states drive the options menu and the delete confirm dialog, and
 * CommentCharLoading draws a centred progress indicator.
 */
package com.velneno.chat.presentation.commentChar

import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import com.solratia.common_compose.presentation.ShortColumn
import com.solratia.common_compose.presentation.component.LocalBottomBarVisible
import com.solratia.common_compose.presentation.component.LocalAdBannerVisible
import com.solratia.common_compose.presentation.component.RedStatusPositiveButtonAlertDialog
import com.solratia.common_compose.presentation.component.VelneNoPullToRefreshBox
import com.solratia.common_compose.presentation.noRippleClickable
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.chat.presentation.charDetail.CharDetailViewModel
import com.velneno.chat.presentation.charDetail.PopUpCharDetail
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.common.presentation.SharedViewModel
import com.velneno.core.presentation.NavControllerAction
import com.velneno.core.presentation.UserProfileNavigation
import kotlinx.coroutines.launch

/**
 * Comment screen for one character: hides the bottom bar, shows the ad banner and shares its view
 * models with the chat graph.
 */
@Composable
fun CommentCharScreen(
    characterId: String,
    parentCommentId: String?,
    chatGraphBackStackEntry: NavBackStackEntry,
    navigateToProfile: UserProfileNavigation,
    onBack: NavControllerAction,
) {
    // These are written during composition, so every recomposition sets the bottom bar hidden and
    // the ad banner shown again.
    LocalBottomBarVisible.current.value = false
    LocalAdBannerVisible.current.value = true

    // The cast throws ClassCastException if the hosting context is not a ComponentActivity; the
    // activity is the view model owner below and the context for toasts.
    val activity = LocalContext.current as ComponentActivity
    val lifecycleOwner = LocalLifecycleOwner.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // Scoped to the activity, so every screen of that activity gets the same SharedViewModel
    // instance.
    val commissionSharedViewModel =
        hiltViewModel<SharedViewModel>(activity)
    // Stored in the chat graph entry under characterId, so it lives as long as that entry and each
    // character gets its own instance.
    val charDetailViewModel =
        hiltViewModel<CharDetailViewModel>(chatGraphBackStackEntry, key = characterId)

    // The "comment_" prefix keeps this key apart from the CharDetailViewModel key in the same
    // store. For example, characterId "42" gives "comment_42". The character page uses the same
    // key, so a reply or an edit started there goes on here.
    val commentCharViewModel =
        hiltViewModel<CommentCharViewModel, CommentCharViewModel.CommentCharViewModelFactory>(
            viewModelStoreOwner = chatGraphBackStackEntry,
            key = "comment_$characterId",
        ) { factory -> factory.create(characterId) }

    val listState = rememberLazyListState()
    // These flags use plain remember, so recreating the activity closes an open menu or delete
    // dialog and resets the menu offset to zero.
    val isOptionsOpen = remember { mutableStateOf(false) }
    val isDeleteDialogOpen = remember { mutableStateOf(false) }
    val menuOffset = remember { mutableStateOf(IntOffset(0, 0)) }
    // Tapping outside the input hides the soft keyboard
    val contentModifier = remember {
        Modifier.noRippleClickable(true) { keyboardController?.hide() }
    }

    // Remembered without keys, so one transformation is kept for as long as the screen stays
    // composed.
    val mentionVisualTransformation = remember {
        MentionHighlightTransformation(commentCharViewModel, activity)
    }

    // Read once on first composition; a later change to currentUser does not reach this screen
    // until it is composed again.
    val selfUserInfo: UserDomainEntity = remember {
        commissionSharedViewModel.currentUser
    }

    // collectAsStateWithLifecycle pauses collection while the lifecycle is below STARTED; the
    // paging items are handed down to the list as they are.
    val allComments = commentCharViewModel.commentPagingFlow.collectAsLazyPagingItems()
    val userPagingItems = commentCharViewModel.userPagingFlow.collectAsLazyPagingItems()
    val uiState = commentCharViewModel.uiStateFlow.collectAsStateWithLifecycle()
    val pendingComments = commentCharViewModel.newComments.collectAsStateWithLifecycle()

    // Survives activity recreation, and it is cleared before the load is called, so the target
    // comment loads on the first entry and not again after a configuration change.
    val isFirstLaunch = rememberSaveable { mutableStateOf(true) }

    // Runs once each time the screen enters composition; the two collectors are child coroutines,
    // so they run side by side and are cancelled when the screen leaves composition.
    LaunchedEffect(Unit) {
        if (isFirstLaunch.value) {
            isFirstLaunch.value = false
            // A comment opened from a notification is fetched and shown first.
            if (!parentCommentId.isNullOrBlank()) commentCharViewModel.loadTargetComment(parentCommentId)
        }
        // collectDeleteCommentResults reads contentRemovedEvent and toasts on success;
        // collectContentRemovedResults reads preloadCommentEvents and toasts on error.
        launch {
            collectDeleteCommentResults(commentCharViewModel.contentRemovedEvent, lifecycleOwner, activity)
        }
        launch {
            collectContentRemovedResults(commentCharViewModel.preloadCommentEvents, lifecycleOwner, activity)
        }
    }

    // The effect also runs on first composition, so the list starts at the top; after that, each
    // new scrollToTopKey value scrolls it up again with animation.
    LaunchedEffect(uiState.value.scrollToTopKey) {
        listState.animateScrollToItem(0)
    }

    // The refresh indicator follows the paging refresh state; a pull refreshes the view model's
    // own state and then reloads the comment pages.
    VelneNoPullToRefreshBox(
        refreshing = allComments.loadState.refresh is LoadState.Loading,
        onRefresh = {
            commentCharViewModel.refresh()
            allComments.refresh()
        },
        modifier = Modifier
            .background(
                color = colorResource(R.color.bgColor_charDetail_parentView)
            )
            .safeDrawingPadding(),
    ) {
        Column {
            // onShowOptions stores the chosen comment in the view model before opening the menu,
            // so a later edit or delete acts on that comment; the offset it receives positions the
            // menu.
            CommentCharColumnContent(
                commentTabBar = onBack,
                modifier = contentModifier,
                uiState = uiState,
                viewModel = commentCharViewModel,
                visualTransformation = mentionVisualTransformation,
                userPagingItems = userPagingItems,
                listState = listState,
                newComments = pendingComments,
                commentPagingItems = allComments,
                currentUser = selfUserInfo,
                navigator = navigateToProfile,
                onShowOptions = { parent, comment, offset ->
                    commentCharViewModel.selectCommentToModify(parent, comment)
                    menuOffset.value = offset
                    isOptionsOpen.value = true
                },
                charDetailViewModel = charDetailViewModel,
            )
        }
    }

    // The menu of the user's own comment: edit fills the box, delete asks first.
    if (isOptionsOpen.value) {
        // Composed only while isOptionsOpen is true and placed at the offset saved by
        // onShowOptions; dismiss and edit get isOptionsOpen, while delete gets both flags.
        PopUpCharDetail(
            offset = menuOffset.value,
            onDismiss = CommentDialogAction(commentCharViewModel, isOptionsOpen, 2),
            onClickEdit = CommentDialogAction(commentCharViewModel, isOptionsOpen, 0),
            onClickDelete = CommentCharActions(isOptionsOpen, isDeleteDialogOpen),
        )
    }
    if (isDeleteDialogOpen.value) {
        // The positive and negative buttons both go through CommentDialogAction with the delete
        // flag, and dismissing goes through CloseDialogAction with the same flag.
        RedStatusPositiveButtonAlertDialog(
            title = stringResource(R.string.commentChar_deleteComment_confirmDialog_title),
            body = stringResource(R.string.commentChar_deleteComment_confirmDialog_body),
            positiveButtonText = stringResource(R.string.commentChar_deleteComment_confirmDialog_positiveButton),
            onPositiveButtonClick = CommentDialogAction(commentCharViewModel, isDeleteDialogOpen, 1),
            negativeButtonText = stringResource(R.string.all_cancel),
            onNegativeButtonClick = CommentDialogAction(commentCharViewModel, isDeleteDialogOpen, 2),
            onDismiss = CloseDialogAction(isDeleteDialogOpen),
        )
    }
}

@Composable
fun CommentCharLoading(modifier: Modifier = Modifier) {
    ShortColumn(modifier, Arrangement.Center, Alignment.CenterHorizontally) {
        CircularProgressIndicator()
    }
}
