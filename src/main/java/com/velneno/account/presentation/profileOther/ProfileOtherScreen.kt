/*
 * Shows another user's profile and lets the viewer follow them, share their profile, open their
 * public characters, open their follower or following lists, and report them. ProfileOtherScreen
 * loads the profile once through ProfileOtherViewModel, then builds its view from the view model's
 * uiState, userDetail and paged character flows. On leaving, it sends the cached profile and its
 * follow flag to the activity-scoped SharedViewModel. A user-action sheet leads to a report sheet,
 * and the report text lives in the view model. Report results come back as a flow and are shown as
 * toasts.
 */
package com.velneno.account.presentation.profileOther

import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import com.solratia.common_compose.presentation.MaxSizeColumn
import com.solratia.common_compose.presentation.MaxWidthBox
import com.solratia.common_compose.presentation.MaxWidthColumn
import com.solratia.common_compose.presentation.MaxWidthRow
import com.solratia.common_compose.presentation.textSizeResource
import com.solratia.common_compose.presentation.component.VelneNoBottomSheet
import com.solratia.common_compose.presentation.component.VelneNoPullToRefreshBox
import com.solratia.common_compose.presentation.component.FilledButton
import com.solratia.common_compose.presentation.component.ProgressBar
import com.solratia.common_compose.presentation.component.VelneNoTabBar
import com.solratia.common_compose.presentation.component.Text
import com.solratia.common_compose.presentation.component.StringTextField
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.solratia.common_compose.presentation.component.LocalBottomBarVisible
import com.solratia.common_compose.presentation.component.LocalAdBannerVisible
import com.solratia.common_compose.presentation.nestedScrollable.NestedScrollView
import com.solratia.common_compose.presentation.nestedScrollable.rememberNestedScrollViewState
import com.velneno.account.presentation.profileDetail.FollowAndShareProfile
import com.velneno.account.presentation.profileDetail.ListCharacters
import com.velneno.account.presentation.profileDetail.generateProfileInviteLink
import com.velneno.account.presentation.profileDetail.ProfileUserOverView
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.data.remote.util.NetworkException
import com.velneno.common.data.remote.util.NetworkResourceNotFoundException
import com.velneno.common.data.remote.util.NetworkServerException
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.presentation.SharedViewModel
import com.velneno.common.presentation.custom.CustomToast
import com.velneno.core.presentation.NavActionHandler
import com.velneno.core.presentation.NavTriActionHandler
import com.velneno.core.presentation.NavUnitActionHandler
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.launch

/**
 * Entry composable for the profile of the user identified by userId. It owns all sheet and loading
 * flags, and hands stateless sheets their visibility and callbacks.
 */
@Composable
internal fun ProfileOtherScreen(
    userId: String,
    navigateBack: NavUnitActionHandler,
    navigateToCharDetail: NavActionHandler,
    navigateToListFollows: NavTriActionHandler
) {
    // Hide the parent's bottom bar and ad banner while this screen is shown
    LocalBottomBarVisible.current.value = false
    // These writes sit in the composable body, so they run on every recomposition, not only once.
    LocalAdBannerVisible.current.value = false

    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Precondition: LocalContext must be a ComponentActivity itself, or this cast throws
    // ClassCastException.
    val parentActivity = context as ComponentActivity
    // Scoped to the activity, so this is the same SharedViewModel instance other destinations of
    // that activity get, which is how onBack's update reaches them.
    val sharedViewModel: SharedViewModel = hiltViewModel(parentActivity)

    // Scoped to the nearest ViewModelStoreOwner, unlike sharedViewModel above.
    val profileViewModel: ProfileOtherViewModel = hiltViewModel()
    val scrollState = rememberNestedScrollViewState()

    // Loading
    val isLoading = remember { mutableStateOf(false) }

    // Call API
    val isNeedReCall = rememberSaveable { mutableStateOf(true) }

    // TAB_STATE
    val pagerState = rememberPagerState(0, pageCount = { ProfileOtherUiModel.TabProfileOther.entries.size })

    // User Action BottomSheet
    val isShowUserActionSheet = remember { mutableStateOf(false) }
    val userActionSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )

    // Report BottomSheet
    val isShowReportSheet = remember { mutableStateOf(false) }
    val reportSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )

    // State

    val userDetailState by profileViewModel.userDetail.collectAsStateWithLifecycle()
    // Kept as a State object rather than delegated, so lambdas such as onBack read uiState.value
    // when they run, not a value captured at composition.
    val uiState = profileViewModel.uiState.collectAsStateWithLifecycle()
    val isError = userDetailState.isError()
    // Used only as a key for the remembered onBack lambda.
    val hasFollow = uiState.value.userFollow
    // The same paging items feed the pull-to-refresh state, the refresh action and the Public
    // tab's list.
    val characters = profileViewModel.paginatedPublicCharactersOtherUser.collectAsLazyPagingItems()

    // Keyed on Unit, so this runs once each time the screen enters composition. isNeedReCall
    // decides whether that entry also fetches.
    LaunchedEffect(Unit) {
        if (isNeedReCall.value) {
            // Reset State
            profileViewModel.mutableUiState.value = ProfileOtherUiModel()
            // Both flows are reset before the fetch, so no profile from an earlier visit shows and
            // userDetailState reads as loading until the response lands.
            profileViewModel.mutableUserDetail.value = Resource.loading()

            // Call API
            profileViewModel.getOtherProfile(userId)

            // The flag is saveable, so after a configuration change the effect runs again but
            // skips the fetch.
            isNeedReCall.value = false
        }

        // collect API Report
        launch {
            // flowWithLifecycle suspends collection while the lifecycle is below STARTED. The
            // collection is cancelled with the effect when the screen leaves composition.
            profileViewModel.reportResults.flowWithLifecycle(lifecycleOwner.lifecycle).collect {
                when {
                    it.isSuccess() -> {
                        CustomToast.makeToast(
                            context,
                            context.getString(R.string.profileOther_reportUser_toast_reported),
                            Toast.LENGTH_SHORT,
                            true
                        ).show()
                    }

                    it.isError() -> {
                        val error = it.exception?.response?.error
                        // Only this one error code gets a long toast. Every other report error
                        // ends here silently.
                        if (error == "CCAI0005") {
                            CustomToast.makeToast(
                                context, context.getString(R.string.profileOther_reportUser_toast_reportedDescription), Toast.LENGTH_LONG, true
                            ).show()
                        }
                    }
                }
            }
        }
    }

    // Rebuilt when isError or hasFollow change. Because the body reads uiState.value at call time,
    // the follow flag it sends is current either way.
    val onBack: () -> Unit = remember(isError, hasFollow) {
        {
            // The shared update happens before navigateBack, so the cached profile, with
            // isFollowing overwritten by the live follow state, is published before the screen is
            // popped.
            sharedViewModel.updateFollowedUser(
                uiState.value.cachedUserProfile.copy(isFollowing = uiState.value.userFollow)
            )
            navigateBack()
        }
    }

    // Re-runs on every new userDetail emission. Only error emissions act, while loading and
    // success emissions pass through.
    LaunchedEffect(userDetailState) {
        if (userDetailState.isError()) {
            // Server and plain network failures share one toast, and a missing user gets its own.
            // Any other exception type shows no toast.
            when (userDetailState.exception) {
                is NetworkServerException, is NetworkException -> {
                    CustomToast.makeResourceToast(
                        context, R.string.serverError_title, true
                    ).show()
                }

                is NetworkResourceNotFoundException -> {
                    CustomToast.makeResourceToast(
                        context, R.string.profileOther_toastMessage_nonExistentUser, true
                    ).show()
                }

                else -> {}
            }
            // Every error case leaves the screen, including unmatched exception types. It goes
            // through onBack, so the shared follow state is still updated first.
            onBack()
        }
    }

    // Back Event
    BackHandler { onBack() }

    // True while either source is loading. For example, if characters have finished but the
    // profile fetch is still running, the spinner stays.
    val isRefreshing = characters.loadState.refresh == LoadState.Loading || userDetailState.isLoading()

    val modifier = Modifier
        .fillMaxSize()
        .background(color = colorResource(id = R.color.background_primary_compose))

    // A pull reloads both the paged characters and the profile, and isRefreshing clears only when
    // both are done.
    VelneNoPullToRefreshBox(
        isRefreshing, onRefresh = {
            characters.refresh()
            profileViewModel.getOtherProfile(userId)
        }, modifier = modifier
    ) {
        // The top bar uses zIndex 1f, so it draws over content that scrolls beneath it.
        MaxSizeColumn {
            // TopBar
            MaxWidthBox(
                modifier = Modifier
                    .background(colorResource(id = R.color.background_primary_compose))
                    .systemBarsPadding()
                    .zIndex(1f)
            ) {
                IconButton(
                    onClick = onBack,
                    modifier = Modifier.align(Alignment.CenterStart)
                ) {
                    Icon(painter = painterResource(R.drawable.ic_back_icon_compose), contentDescription = null)
                }

                // An "@" is added only to a non-blank uniqueName. For example, "mika" shows as
                // "@mika", while "" or "  " shows an empty title.
                val displayNameParsed =
                    uiState.value.cachedUserProfile.profile.uniqueName.takeIf {
                        it.isNotBlank()
                    }?.let {
                        "@$it"
                    } ?: ""

                // TextView
                TextWithFontWeight(
                    text = displayNameParsed,
                    modifier = Modifier.align(Alignment.Center),
                    color = colorResource(id = R.color.textColor_profileUser_topBar_displayName),
                    fontSize = textSizeResource(R.dimen.textSize_profileOther_topBar_displayName),
                    overflow = TextOverflow.Ellipsis,
                )

                val onMoreClick: () -> Unit = {
                    // Show BottomSheet
                    isShowUserActionSheet.value = true
                }
                // Opens the user-action sheet. The report sheet is reached only through that
                // sheet.
                IconButton(
                    onClick = onMoreClick,
                    modifier = Modifier.align(Alignment.CenterEnd)
                ) {
                    Icon(painter = painterResource(R.drawable.ic_more_icon_compose), contentDescription = null)
                }
            }

            // The first content lambda holds the profile header and actions, and the trailing
            // lambda holds the tab bar and pager beneath it.
            NestedScrollView(
                Modifier,
                scrollState,
                0f,
                {
                    // REGION: Description
                    MaxSizeColumn(
                        modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.paddingHorizontal_all_parentView))
                    ) {
                        // The third argument picks the follows list to open: false for followers,
                        // true for following. Taps do nothing until userDetailState has data.
                        ProfileUserOverView(
                            uiState.value.cachedUserProfile,
                            onClickFollowerMetric = {
                                userDetailState.data?.let { user ->
                                    navigateToListFollows(user.id, user.profile.uniqueName, false)
                                }
                            },
                            onClickFollowingMetric = {
                                userDetailState.data?.let { user ->
                                    navigateToListFollows(user.id, user.profile.uniqueName, true)
                                }
                            }
                        )
                        // END REGION Description

                        FollowAndShareProfile(
                            isFollowing = uiState.value.userFollow,
                            isSelf = sharedViewModel.currentUser.id == userId,
                            onClickShareProfile = {
                                if (!isLoading.value) {
                                    // Sharing is skipped while isLoading is true, and also while
                                    // the profile data is not yet loaded. The invite link is built
                                    // from the loaded user and parentActivity.
                                    userDetailState.data?.let { user -> generateProfileInviteLink(parentActivity, user) }
                                }
                            },
                            // Follows or unfollows by the current state, shown at once.
                            onClickFollowButton = ProfileOtherUserActionHandler(isShowUserActionSheet, profileViewModel, 1)
                        )
                    }
                }
            ) {
                // TAB BAR
                MaxSizeColumn {
                    // The when is used as a value, so it must cover every TabProfileOther entry. A
                    // new entry will not compile until it gets a title here, while pageCount grows
                    // with entries.size on its own.
                    val tabTitles = ProfileOtherUiModel.TabProfileOther.entries.map {
                        when (it) {
                            ProfileOtherUiModel.TabProfileOther.Public -> stringResource(R.string.profileUser_tabPublic)
                        }
                    }.toPersistentList()
                    // The selected tab follows the pager's current page. A tap starts
                    // animateScrollToPage in the remembered scope, because that call suspends.
                    VelneNoTabBar(tabData = tabTitles, selectedIndex = pagerState.currentPage) { index ->
                        coroutineScope.launch {
                            pagerState.animateScrollToPage(index)
                        }
                    }
                    // Each page index maps back to TabProfileOther.entries[page]. It stays in
                    // range because pageCount is entries.size.
                    HorizontalPager(
                        state = pagerState,
                        modifier = Modifier.fillMaxSize()
                    ) { page ->
                        when (ProfileOtherUiModel.TabProfileOther.entries[page]) {
                            ProfileOtherUiModel.TabProfileOther.Public -> {
                                ListCharacters(
                                    emptyListTitle = stringResource(R.string.profileUser_listChar_emptyList_public_title_otherProfile),
                                    emptyListDescription = stringResource(R.string.profileUser_listChar_emptyList_public_description_otherProfile),
                                    paginatedListCharacters = characters,
                                    onClick = { navigateToCharDetail(it.id) }
                                )
                            }
                        }
                    }
                }
            }
        }

    }


    // Progress View
    if (isLoading.value) {
        // Placed after the refresh box in the same parent, so the progress bar draws on top of it.
        ProgressBar()
    }

    // REGION: User Action BottomSheet
    UserActionBottomSheet(
        userActionSheetState,
        isShowUserActionSheet.value,
        {
            // Switch to the report sheet
            isShowUserActionSheet.value = false
            // The action sheet is hidden before the report sheet is shown, so the two never ask to
            // be open at once.
            isShowReportSheet.value = true
        },
        {
            isShowUserActionSheet.value = false
        }
    )

    // The report text is read from uiState.reportContent and written through onChangeReportValue,
    // so the view model holds the draft.
    ReportUserBottomSheet(
        reportSheetState,
        isShowReportSheet.value,
        uiState.value.reportContent,
        onReportChange = profileViewModel::onChangeReportValue,
        {
            // A new handler object is built on each tap and invoked at once, with the view model
            // and the report sheet's visibility flag.
            ProfileOtherUserActionHandler(profileViewModel, isShowReportSheet).invoke()
        },
        {
            isShowReportSheet.value = false
            // Dismissing clears the draft, so the next opening starts empty. The submit path does
            // not clear it here.
            profileViewModel.onChangeReportValue("")
        })
}

/**
 * Stateless report sheet: the caller owns visibility, the text and what submit does. Dismissal is
 * forwarded to onDismiss.
 */
@Composable
fun ReportUserBottomSheet(
    sheetState: SheetState,
    show: Boolean,
    reportText: String,
    onReportChange : (String) -> Unit,
    submitAction : () -> Unit,
    onDismiss : () -> Unit
) {
    VelneNoBottomSheet(
        sheetState,
        show,
        onDismiss = onDismiss
    ) {
        MaxWidthColumn(
            modifier = Modifier
                .background(color = colorResource(id = R.color.background_primary_compose))
                .padding(horizontal = dimensionResource(R.dimen.paddingHorizontal_all_parentView))
        ) {
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.marginTop_profileOther_bottomSheet_reportUser)))
            TextWithFontWeight(
                text = stringResource(id = R.string.profileOther_bottomSheet_userAction_reportAction_title),
                color = colorResource(id = R.color.textColor_all_title),
                fontSize = textSizeResource(R.dimen.textSize_heading3_compose),
            )
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.marginTop_profileOther_bottomSheet_userAction_reportAction_subTitle)))
            Text(
                text = stringResource(id = R.string.profileOther_bottomSheet_userAction_reportAction_subTitle),
                color = colorResource(id = R.color.textColor_all_sub),
                fontSize = textSizeResource(R.dimen.textSize_body1_compose),
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.marginVertical_profileOther_bottomSheet_userAction_reportAction_textField)))
            // Multi-line input fixed at exactly five visible lines, since minLines and maxLines
            // are equal.
            StringTextField(
                reportText,
                hint = stringResource(R.string.profileOther_bottomSheet_userAction_reportAction_hint),
                onValueChange = onReportChange,
                modifier = Modifier.fillMaxWidth(),
                singleLine = false,
                minLines = 5,
                maxLines = 5,
            )

            // Button
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.marginVertical_profileOther_bottomSheet_userAction_reportAction_textField)))

            // The submit button reuses the title's string resource as its label.
            FilledButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = R.string.profileOther_bottomSheet_userAction_reportAction_title),
                onClick = submitAction
            )

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.marginBottom_profileOther_bottomSheet_reportUser)))
        }
    }

}

/**
 * Stateless sheet with a single tappable row. onClick and onDismiss are left to the caller, which
 * here swaps to the report sheet or hides this one.
 */
@Composable
fun UserActionBottomSheet(
    sheetState: SheetState,
    show: Boolean,
    onClick: () -> Unit,
    onDismiss: () -> Unit,
) {
    VelneNoBottomSheet(
        sheetState,
        show,
        onDismiss = onDismiss
    ) {
        MaxWidthColumn(
            modifier = Modifier
                .background(
                    color = colorResource(id = R.color.bgColor_profileOther_bottomSheet_userAction_parentView)
                )
                .padding(horizontal = dimensionResource(R.dimen.paddingHorizontal_all_parentView))
        ) {
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.marginTop_profileOther_bottomSheet_userAction)))
            // Modifier order matters: clip comes before background and clickable, so both the fill
            // and the ripple are rounded. padding comes after clickable, so the padded area is
            // part of the tap target.
            MaxWidthRow(
                modifier = Modifier
                    .clip(
                        shape = RoundedCornerShape(
                            dimensionResource(
                                R.dimen.cornerRadius_profileOther_bottomSheet_userAction_item
                            )
                        )
                    )
                    .background(
                        color = colorResource(id = R.color.bgColor_profileOther_bottomSheet_userAction_item)
                    )
                    .clickable(
                        onClick = onClick
                    )
                    .padding(dimensionResource(id = R.dimen.padding_profileOther_bottomSheet_userAction_item)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                TextWithFontWeight(
                    text = stringResource(id = R.string.profileOther_bottomSheet_userAction_reportAction_title),
                    color = colorResource(id = R.color.textColor_all_title),
                    fontSize = textSizeResource(R.dimen.textSize_body1_compose),
                )
            }
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.marginBottom_profileOther_bottomSheet_userAction)))
        }
    }
}
