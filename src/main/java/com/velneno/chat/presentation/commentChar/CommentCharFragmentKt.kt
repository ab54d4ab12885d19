package com.velneno.chat.presentation.commentChar

import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.IntOffset
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import com.solratia.common_compose.presentation.ShortColumn
import com.solratia.common_compose.presentation.component.LocalBottomBarVisible
import com.solratia.common_compose.presentation.component.LocalFullScreen
import com.solratia.common_compose.presentation.component.PullToRefreshBox
import com.solratia.common_compose.presentation.noRippleClickable
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.chat.presentation.charDetail.CharDetailViewModel
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.common.presentation.SharedViewModel
import com.velneno.core.presentation.NavControllerAction
import com.velneno.core.presentation.UserProfileNavigation
import kotlinx.coroutines.launch

/**
 * Comment screen for one character. It hides the bottom bar, goes full screen, and shares its view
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
    // full screen again.
    LocalBottomBarVisible.current.value = false
    LocalFullScreen.current.value = true

    // This cast throws if the screen is hosted by anything other than a ComponentActivity.
    val activity = LocalContext.current as ComponentActivity
    val lifecycleOwner = LocalLifecycleOwner.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val safeArea = LocalDensity.current
    val scope = rememberCoroutineScope()

    // Scoped to the activity, so every screen in it gets the same instance.
    val commissionSharedViewModel =
        hiltViewModel<SharedViewModel>(activity)
    // Scoped to the chat graph entry and keyed by characterId, so each character gets its own
    // instance, shared by screens in that graph.
    val charDetailViewModel =
        hiltViewModel<CharDetailViewModel>(chatGraphBackStackEntry, key = characterId)

    // The "comment_" prefix keeps this key apart from the CharDetailViewModel key in the same
    // store. For example, characterId "42" gives "comment_42".
    val commentCharViewModel =
        hiltViewModel<CommentCharViewModel, CommentCharViewModel.Factory>(
            viewModelStoreOwner = chatGraphBackStackEntry,
            key = "comment_$characterId",
        ) { factory -> factory.create(characterId) }

    val listState = rememberLazyListState()
    val sortExpanded = remember { mutableStateOf(false) }
    val searchFocusing = remember { mutableStateOf(false) }
    val menuOffset = remember { mutableStateOf(IntOffset(0, 0)) }
    // Tapping outside the input hides the soft keyboard
    val contentModifier = remember {
        Modifier.noRippleClickable(true) { keyboardController?.hide() }
    }

    val mentionVisualTransformation = remember {
        MentionHighlightTransformation(commentCharViewModel, activity)
    }

    // Without a key, remember reads currentUser once. Later changes are not seen while this screen
    // stays composed.
    val selfUserInfo: UserDomainEntity? = remember {
        commissionSharedViewModel.currentUser
    }

    val allComments = commentCharViewModel.allComments.collectAsLazyPagingItems()
    val myComments = commentCharViewModel.myComments.collectAsLazyPagingItems()
    val likedUsersList = charDetailViewModel.likedUsersList.collectAsStateWithLifecycle()
    val uiState = commentCharViewModel.uiState.collectAsStateWithLifecycle()

    val pendingComments = commentCharViewModel.allPendingComments.collectAsStateWithLifecycle()

    // Keyed on the map itself, so the id list is rebuilt whenever a new pending map is emitted.
    val pendingCommentIds = remember(pendingComments.value) {
        derivedStateOf { pendingComments.value.keys.toList() }
    }

    // Built from the same map instance as pendingCommentIds.
    val pendingCommentList = remember(pendingComments.value) {
        derivedStateOf { pendingComments.value.values.toList() }
    }

    val isCharRemoved = charDetailViewModel.isCharRemoved.collectAsStateWithLifecycle()

    // Saveable, so the initial load is not repeated after a configuration change or a restored
    // state.
    val isFirstLaunch = rememberSaveable { mutableStateOf(true) }

    // This re-runs each time the screen re-enters composition. The load is guarded, but both
    // collectors restart every time.
    LaunchedEffect(Unit) {
        if (isFirstLaunch.value) {
            isFirstLaunch.value = false
            // likedUsersList is passed as it stands at this moment. Later updates are not
            // forwarded here.
            commentCharViewModel.loadInitialData(characterId, parentCommentId, likedUsersList.value)
        }
        // Child coroutines run both collectors at once. Both are cancelled when this effect leaves
        // composition.
        launch {
            collectDeleteCommentResults(charDetailViewModel.uiEvent, lifecycleOwner, activity)
        }
        launch {
            collectContentRemovedResults(commentCharViewModel.contentRemovedEvent, lifecycleOwner, activity)
        }
    }

    // This also fires on first composition when the character is already marked removed.
    LaunchedEffect(isCharRemoved.value) {
        if (isCharRemoved.value) onBack.navigateUp()
    }

    // This runs on first composition and again each time scrollToTopKey changes value.
    LaunchedEffect(uiState.value.scrollToTopKey) {
        listState.animateScrollToItem(0)
    }

    // The refresh indicator follows only the allComments refresh state. The view-model refresh
    // does not affect it.
    PullToRefreshBox(
        isRefreshing = allComments.loadState.refresh is LoadState.Loading,
        onRefresh = {
            allComments.refresh()
            commentCharViewModel.refresh()
        },
        modifier = Modifier
            .background(
                color = colorResource(R.color.bgColor_charDetail_parentView)
            )
            .safeDrawingPadding(),
    ) {
        CommentCharLayout(
            sortExpanded = sortExpanded,
            menuOffset = menuOffset,
            searchFocusing = searchFocusing,
            uiState = uiState,
            onBack = onBack,
            modifier = contentModifier,
            commentCharViewModel = commentCharViewModel,
            mentionVisualTransformation = mentionVisualTransformation,
            myComments = myComments,
            listState = listState,
            pendingComments = pendingComments,
            allComments = allComments,
            pendingCommentIds = pendingCommentIds,
            pendingCommentList = pendingCommentList,
            selfUserInfo = selfUserInfo,
            navigateToProfile = navigateToProfile,
            charDetailViewModel = charDetailViewModel,
            scope = scope,
            activity = activity,
            density = safeArea,
        )
    }
}

/**
 * Spinner centred horizontally and vertically in its column.
 */
@Composable
fun CommentCharLoading(modifier: Modifier = Modifier) {
    ShortColumn(modifier, Arrangement.Center, Alignment.CenterHorizontally) {
        CircularProgressIndicator()
    }
}
