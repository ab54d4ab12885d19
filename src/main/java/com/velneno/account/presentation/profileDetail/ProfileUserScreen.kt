/*
 * Builds the signed-in user's own profile screen: a header row, an overview block with follow
 * counts, persona and share actions, an optional premium banner and message statistics, and a tab
 * pager of character lists (public, private, rated and purchased). ProfileUserScreen collects
 * user, UI, banner and delete-state flows from three view models and hands each pager page its
 * LazyPagingItems, which ListCharacters or ListCharactersSection render. A long-click on an own
 * character stores it in ProfileUserViewModel, records where to anchor the popup, and opens an
 * action popup. The popup leads to the edit screen or to a delete dialog, and both read that
 * stored character back from profileUiState, so the long-click must come before either of them.
 * The delete result comes back through deleteResourceFlow and is handled in an effect keyed on it.
 */
package com.velneno.account.presentation.profileDetail

import androidx.activity.ComponentActivity
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.solratia.common_compose.presentation.ShortBox
import com.solratia.common_compose.presentation.noRippleClickable
import com.solratia.common_compose.presentation.textSizeResource
import com.solratia.common_compose.presentation.component.RedStatusPositiveButtonAlertDialog
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.solratia.common_compose.presentation.component.LocalBottomBarVisible
import com.solratia.common_compose.presentation.component.LocalAdBannerVisible
import com.solratia.common_compose.presentation.component.VelneNoPopUpAction
import com.solratia.common_compose.presentation.component.ProgressBar
import com.solratia.common_compose.presentation.component.VelneNoPullToRefreshBox
import com.solratia.common_compose.presentation.nestedScrollable.NestedScrollView
import com.solratia.common_compose.presentation.nestedScrollable.rememberNestedScrollViewState
import com.velneno.account.presentation.AccountViewModel
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.solratia.common_compose.presentation.character.PurchasableCharacterUiModel
import com.solratia.common_compose.presentation.component.VelneNoTabBar
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.common.presentation.SharedViewModel
import kotlinx.collections.immutable.toPersistentList
import com.velneno.core.presentation.ActivityScopedAction
import com.velneno.core.presentation.NavActionHandler
import com.velneno.core.presentation.NavBiActionHandler
import com.velneno.core.presentation.NavTriActionHandler
import com.velneno.core.presentation.NavUnitActionHandler
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.launch

/**
 * Draws a full-width rounded banner whose whole surface calls onClickBanner, with a close button
 * inside that calls onClickCloseBanner. The height follows the minimum intrinsic height of its
 * content.
 */
@Composable
fun BannerBecomeToVelneNoStar(onClickBanner: () -> Unit, onClickCloseBanner: () -> Unit) {
    // remember has no keys, so this modifier, and the onClickBanner lambda it wraps, is created
    // once for this call site and reused on every recomposition.
    val clickModifier = remember { Modifier.noRippleClickable(true, onClickBanner) }
    ShortBox(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .clip(RoundedCornerShape(dimensionResource(R.dimen.cornerRadius_profileUser_banner_becomeToStar)))
            .then(clickModifier)
    ) {
        // The close button takes its own tap and calls only onClickCloseBanner, which hides the
        // banner through the caller.
        IconButton(onClick = onClickCloseBanner) {
            Icon(Icons.Default.Close, contentDescription = null)
        }
    }
}

/**
 * Shows one of the user's character lists as a LazyColumn, with an empty-state item when a
 * finished load returned nothing. Items report long-clicks as a plain vertical position. This
 * function wraps that in IntOffset(0, y), so the popup offset always has x = 0. When onLongClick
 * is null, null is passed down and the items get no long-click handling. The Rated tab relies on
 * this.
 */
@Composable
fun ListCharacters(
    emptyListTitle: String,
    emptyListDescription: String,
    emptyListButtonText: String? = null,
    onClickEmptyListButton: () -> Unit = {},
    paginatedListCharacters: LazyPagingItems<CharacterDomainEntity>,
    onLongClick: ((CharacterDomainEntity, IntOffset) -> Unit)? = null,
    onClick: (CharacterDomainEntity) -> Unit
) {
    LazyColumn(Modifier.fillMaxSize()) {
        // The empty view needs both conditions. While the first page is loading, refresh is
        // Loading, so no empty view flashes. After a load that ends with 0 items, refresh is
        // NotLoading and the view appears. If the load fails, refresh is Error, so nothing is
        // shown here.
        if (paginatedListCharacters.itemCount == 0 && paginatedListCharacters.loadState.refresh is LoadState.NotLoading) {
            item {
                EmptyListCharacters(Modifier, emptyListTitle, emptyListDescription, emptyListButtonText, onClickEmptyListButton)
            }
        }
        // Null entries are placeholders for pages not yet loaded. They render nothing until their
        // data arrives. A tap on the avatar opens the long-click menu at that height.
        items(paginatedListCharacters.itemCount) { index ->
            ListCharactersTabItem(
                index,
                paginatedListCharacters,
                onLongClick?.let { longClick -> { character, y -> longClick(character, IntOffset(0, y)) } },
                onClick
            )
        }
    }
}

/**
 * Same layout as ListCharacters, but for purchasable UI models. Rows only open the character
 * detail through navigateToCharDetail, with no long-click menu, and the empty-state button text is
 * required rather than optional.
 */
@Composable
private fun ListCharactersSection(
    emptyListTitle: String,
    emptyListDescription: String,
    emptyListButtonText: String,
    onClickEmptyListButton: () -> Unit,
    paginatedListCharacters: LazyPagingItems<PurchasableCharacterUiModel>,
    navigateToCharDetail: NavActionHandler
) {
    LazyColumn(Modifier.fillMaxSize()) {
        if (paginatedListCharacters.itemCount == 0 && paginatedListCharacters.loadState.refresh is LoadState.NotLoading) {
            item {
                EmptyListCharacters(Modifier, emptyListTitle, emptyListDescription, emptyListButtonText, onClickEmptyListButton)
            }
        }
        // Each row reads its own index from the paging items. Reading an index is what makes
        // paging load the pages around it.
        items(paginatedListCharacters.itemCount) { index ->
            ListPurchasedCharactersTabItem(index, paginatedListCharacters, navigateToCharDetail)
        }
    }
}

/**
 * A clickable statistic tile: an icon on the left, then a column with the label above the value.
 * Each text is cut to one line with an ellipsis. The default Color.Unspecified tint leaves the
 * drawable's own colors as they are.
 */
@Composable
internal fun OverviewStatisticItem(
    modifier: Modifier,
    @DrawableRes icon: Int,
    iconTint: Color = Color.Unspecified,
    value: String,
    label: String,
    onClick: () -> Unit
) {
    // Keyless remember, so the onClick first passed for this call site is the one that stays
    // attached.
    val clickModifier = remember { Modifier.noRippleClickable(true, onClick) }
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(dimensionResource(R.dimen.cornerRadius_profileUser_overviewStatisticItem_parentView)))
            .background(colorResource(R.color.bgColor_profileUser_overviewStatisticItem_parentView))
            .then(clickModifier)
            .padding(dimensionResource(R.dimen.padding_profileUser_overviewStatisticItem_parentView)),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(icon),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(R.dimen.size_profileUser_overviewStatisticItem_icon)),
            tint = iconTint
        )
        Spacer(Modifier.width(dimensionResource(R.dimen.marginStart_profileUser_overviewStatisticItem_label)))
        // A weight with fill = true gives the text column all the width left after the icon and
        // spacer. Because that width is bounded, long labels and values get an ellipsis instead of
        // pushing the row wider.
        Column(Modifier.weight(1f, true)) {
            TextWithLineHeight(
                text = label,
                color = colorResource(R.color.textColor_all_body),
                fontSize = textSizeResource(R.dimen.textSize_body2_compose),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // Vertical gap between the label and the value.
            Spacer(Modifier.height(dimensionResource(R.dimen.marginTop_profileUser_overviewStatisticItem_label)))
            TextWithFontWeight(
                text = value,
                color = colorResource(R.color.textColor_all_title),
                fontSize = textSizeResource(R.dimen.textSize_body2_compose),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

/**
 * Entry composable for the account graph's profile screen. All navigation goes out through the
 * handler parameters. accountGraphBackStackEntry must be the graph's entry so that
 * ProfileUserViewModel is shared across that graph. The screen refreshes the user on every resume
 * and the own lists on shared refresh events. It also owns the popup and delete dialog flags.
 */
@Composable
fun ProfileUserScreen(
    accountGraphBackStackEntry: NavBackStackEntry,
    navigateToGetFreeMessage: NavUnitActionHandler,
    navigateToSettingInApp: NavUnitActionHandler,
    navigateToCharDetail: NavActionHandler,
    navigateToCreateChar: NavUnitActionHandler,
    navigateToEditChar: NavBiActionHandler,
    navigateToListUserPersona: NavUnitActionHandler,
    navigateToExplorer: NavUnitActionHandler,
    navigateToListFollows: NavTriActionHandler,
    navigateToNotification: ActivityScopedAction
) {
    // These values are written on every composition, so showing this screen always turns the
    // bottom bar and ad banner back on, whatever an earlier screen set.
    LocalBottomBarVisible.current.value = true
    LocalAdBannerVisible.current.value = true

    // This cast throws if the local context is not a ComponentActivity, for example a
    // ContextWrapper. The activity is needed for scoping view models and for sharing.
    val activity = LocalContext.current as ComponentActivity
    // Tied to this composition and cancelled when the screen leaves it. The header, statistics row
    // and banner-tap logging launch their work in it.
    val scope = rememberCoroutineScope()
    val lifecycleOwner = LocalLifecycleOwner.current

    // AccountViewModel is scoped to the activity, so the user it holds is shared with the
    // settings screens. ProfileUserViewModel is scoped to the account graph entry and lives as
    // long as that graph is on the back stack.
    val viewModel: ProfileUserViewModel = hiltViewModel(accountGraphBackStackEntry)
    val viewModelAccount: AccountViewModel = hiltViewModel(activity)
    // SharedViewModel is also scoped to the activity, so refresh requests sent from other screens
    // reach this one through the same instance.
    val viewModelShare: SharedViewModel = hiltViewModel(activity)

    // The dialog flags and popup offset use remember, not rememberSaveable, so recreating the
    // activity resets them to closed and (0, 0).
    val showDialogDelete = remember { mutableStateOf(false) }
    val showDialogAction = remember { mutableStateOf(false) }
    val offset = remember { mutableStateOf(IntOffset(0, 0)) }
    // One state shared by the header and the tab content of NestedScrollView, so both scroll as
    // one surface.
    val scrollState = rememberNestedScrollViewState()
    // One page per TabProfileUser entry, in the same order as the tab titles.
    val statePager = rememberPagerState { TabProfileUser.entries.size }

    // The State holder itself, not only its value, is passed to the header and statistics content,
    // so they read the user on their own.
    val userStateHolder = viewModelAccount.userMeFlow.collectAsStateWithLifecycle()
    val userState by userStateHolder
    // Until the first user arrives, and whenever data is null, the overview draws a
    // default-constructed UserDomainEntity instead of failing.
    val user = userState.data ?: UserDomainEntity()
    val profileUiState by viewModel.profileUiStateFlow.collectAsStateWithLifecycle()
    val bannerVisible by viewModel.bannerVisibleFlow.collectAsStateWithLifecycle()
    val deleteState by viewModel.deleteResourceFlow.collectAsStateWithLifecycle()
    // Public, private and rated are the first, second and third paged flows, matching the order of
    // the pager pages below.
    val publicCharacters = viewModel.firstPagedCharacters.collectAsLazyPagingItems()
    val privateCharacters = viewModel.secondPagedCharacters.collectAsLazyPagingItems()
    val ratedCharacters = viewModel.thirdPagedCharacters.collectAsLazyPagingItems()
    val purchasedCharacters = viewModel.purchasedCharacters.collectAsLazyPagingItems()

    // Every return to RESUMED reloads the user, so edits made on the settings screens show here.
    LaunchedEffect(Unit) {
        // currentStateFlow hands its current value to a new collector at once, so a screen that is
        // already resumed also fetches on first composition. After that, each return from settings
        // (for example STARTED, then RESUMED again) triggers another fetch. The collector runs
        // until the screen leaves composition.
        lifecycleOwner.lifecycle.currentStateFlow.collect { state ->
            if (state == Lifecycle.State.RESUMED) viewModelAccount.fetchUserMe()
        }
    }

    // A character made, edited or deleted elsewhere (the shared refresh) reloads the three own lists.
    LaunchedEffect(Unit) { viewModelShare.forceRefreshCategoryFlow.collectWithLifecycle(lifecycleOwner, viewModel) }

    // A finished delete is handled once (toast, shared refresh), then its state goes back to idle.
    LaunchedEffect(deleteState) {
        // Keyed on deleteState, so this runs again each time the view model emits a new delete
        // state. A click that leaves the state unchanged does not run it.
        handleDeleteResource(deleteState, statePager, publicCharacters, purchasedCharacters, viewModelShare, activity, viewModel)
    }

    // The order matters. The character is stored first so that profileUiState.character holds it
    // by the time the popup or delete dialog reads it. Then the anchor is recorded, and only then
    // is the popup shown.
    val onLongClick: (CharacterDomainEntity, IntOffset) -> Unit = { character, position ->
        viewModel.updateCharacter(character)
        offset.value = position
        showDialogAction.value = true
    }
    // Both own and rated lists open the detail screen by character id.
    val onClickCharacter: (CharacterDomainEntity) -> Unit = { navigateToCharDetail(it.id) }

    // The indicator spins while any list is refreshing or the user is loading. A pull refreshes
    // all of them together.
    VelneNoPullToRefreshBox(
        refreshing = publicCharacters.loadState.refresh == LoadState.Loading
                || privateCharacters.loadState.refresh == LoadState.Loading
                || ratedCharacters.loadState.refresh == LoadState.Loading
                || purchasedCharacters.loadState.refresh == LoadState.Loading
                || userState.isLoading(),
        onRefresh = {
            viewModelAccount.fetchUserMe()
            publicCharacters.refresh()
            privateCharacters.refresh()
            ratedCharacters.refresh()
            purchasedCharacters.refresh()
        },
        modifier = Modifier.fillMaxSize().background(colorResource(R.color.background_primary_compose)).statusBarsPadding()
    ) {
        // The header row stays fixed above the nested scroll area and does not scroll with it.
        Column(Modifier.fillMaxSize()) {
            // Header row: the username, then the notification and settings icons.
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // The content object is built again on each recomposition, and run calls its
                // Content inside this Row.
                ProfileUserHeaderRowContent(userStateHolder, navigateToSettingInApp, navigateToNotification, scope)
                    .run { Content() }
            }
            // The overview block goes in header and the tabs in content, both driven by
            // scrollState.
            NestedScrollView(
                state = scrollState,
                header = {
                    Column(
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = dimensionResource(R.dimen.paddingHorizontal_profileUser_parentView))
                    ) {
                        // false opens the followers list, true the following list.
                        ProfileUserOverView(
                            userDetail = user,
                            onClickFollowerMetric = { navigateToListFollows(user.id, user.profile.uniqueName, false) },
                            onClickFollowingMetric = { navigateToListFollows(user.id, user.profile.uniqueName, true) },
                        )
                        // Guests get no share link: for them the share tap does nothing.
                        MyPersonaAndShareProfile(
                            onClickCreatePersona = navigateToListUserPersona,
                            onClickShareProfile = { if (!user.isGuest) generateProfileInviteLink(activity, user) }
                        )
                        // The banner is for users without premium, until closed for the day.
                        if (bannerVisible && !user.isPremium) {
                            // On a banner tap, the log action is created and called right away
                            // with the screen scope, and then the screen navigates to get
                            // messages. Closing calls dismissBanner, which feeds bannerVisibleFlow
                            // and hides this block.
                            BannerBecomeToVelneNoStar(
                                onClickBanner = {
                                    ProfileScopeLaunchAction(scope) { logPremiumBannerTap() }()
                                    navigateToGetFreeMessage()
                                },
                                onClickCloseBanner = viewModel::dismissBanner
                            )
                            Spacer(Modifier.height(dimensionResource(R.dimen.marginBottom_profileUser_userDetail_banner_becomeToStar)))
                        }
                        // Messages left and the plan; both open the get-messages screen.
                        Row(Modifier.fillMaxWidth()) {
                            // Gets the same user State holder and scope as the header row.
                            ProfileUserStatisticsRowContent(userStateHolder, navigateToGetFreeMessage, scope).run { Content() }
                        }
                        Spacer(Modifier.height(dimensionResource(R.dimen.marginBottom_profileUser_overviewStatistic_parentView)))
                    }
                },
                content = {
                    Column(Modifier.fillMaxSize()) {
                        // Titles come from TabProfileUser.entries in declaration order. The pager
                        // count also uses entries.size, so tab i and page i are always the same
                        // entry.
                        VelneNoTabBar(
                            tabData = TabProfileUser.entries.map { stringResource(it.titleRes) }.toPersistentList(),
                            pagerState = statePager
                        )
                        // page always lies in 0 until entries.size, so indexing entries here
                        // cannot go out of range.
                        HorizontalPager(state = statePager, modifier = Modifier.fillMaxSize()) { page ->
                            when (TabProfileUser.entries[page]) {
                                // Own characters can be edited or deleted from a long-click menu.
                                TabProfileUser.Public -> ListCharacters(
                                    emptyListTitle = stringResource(R.string.profileUser_listChar_emptyList_public_title),
                                    emptyListDescription = stringResource(R.string.profileUser_listChar_emptyList_public_description),
                                    emptyListButtonText = stringResource(R.string.profileUser_listChar_emptyList_clickableText_createCharacter),
                                    onClickEmptyListButton = navigateToCreateChar,
                                    paginatedListCharacters = publicCharacters,
                                    onLongClick = onLongClick,
                                    onClick = onClickCharacter
                                )
                                // Same wiring as Public, with the private list. Both share one
                                // onLongClick, so the popup and delete work the same on either
                                // tab.
                                TabProfileUser.Private -> ListCharacters(
                                    emptyListTitle = stringResource(R.string.profileUser_listChar_emptyList_private_title),
                                    emptyListDescription = stringResource(R.string.profileUser_listChar_emptyList_private_description),
                                    emptyListButtonText = stringResource(R.string.profileUser_listChar_emptyList_clickableText_createCharacter),
                                    onClickEmptyListButton = navigateToCreateChar,
                                    paginatedListCharacters = privateCharacters,
                                    onLongClick = onLongClick,
                                    onClick = onClickCharacter
                                )
                                // No button text and no onLongClick are given. The empty view gets
                                // a null button, and rated characters get no edit or delete menu.
                                TabProfileUser.Rated -> ListCharacters(
                                    emptyListTitle = stringResource(R.string.profileUser_listChar_emptyList_rated_title),
                                    emptyListDescription = stringResource(R.string.profileUser_listChar_emptyList_rated_description),
                                    paginatedListCharacters = ratedCharacters,
                                    onClick = onClickCharacter
                                )
                                // Purchased characters can only be opened, not edited or deleted.
                                // Its empty button opens the explorer on the special category.
                                TabProfileUser.Purchased -> ListCharactersSection(
                                    stringResource(R.string.profileUser_listChar_emptyList_purchased_title),
                                    stringResource(R.string.profileUser_listChar_emptyList_purchased_description),
                                    stringResource(R.string.profileUser_listChar_emptyList_purchased_clickableText),
                                    ExploreSpecialAction(viewModelShare, navigateToExplorer),
                                    purchasedCharacters,
                                    navigateToCharDetail
                                )
                            }
                        }
                    }
                }
            )
        }
    }
    // Placed after the pull-to-refresh box, so the popup is composed over the screen content at
    // offset.value.
    if (showDialogAction.value) {
        // actionNames, actionIconsDrawableRes and onClickActions are matched by index, so entry 0
        // is edit and entry 1 is delete.
        VelneNoPopUpAction(
            offset = offset.value,
            onDismiss = { showDialogAction.value = false },
            actionNames = persistentListOf(
                stringResource(R.string.profileUser_popUp_characterAction_editAction),
                stringResource(R.string.profileUser_popUp_characterAction_deleteAction)
            ),
            actionIconsDrawableRes = persistentListOf(R.drawable.ic_edit, R.drawable.ic_delete),
            onClickActions = persistentListOf<() -> Unit>(
                {
                    // The popup closes first. The edit screen then gets the id and whether
                    // simulinkId is non-blank, read from profileUiState at click time.
                    showDialogAction.value = false
                    // profileUiState is a delegated State, so this reads the latest stored
                    // character when the action runs, not when the popup was composed.
                    val character = profileUiState.character
                    navigateToEditChar(character.id, character.simulinkId.isNotBlank())
                },
                {
                    // The popup is closed before the dialog opens, so only one of them is on
                    // screen at a time.
                    showDialogAction.value = false
                    showDialogDelete.value = true
                }
            )
        )
    }
    // The dialog reads the character stored by the earlier long-click.
    if (showDialogDelete.value) {
        // A linked (simulink) character gets the simulink variants of the title and body.
        val isSimulink = profileUiState.character.simulinkId.isNotBlank()
        // Confirming starts the delete for the stored character id and closes the dialog at once,
        // without waiting. The outcome comes back later through deleteState. Cancel and outside
        // dismissal only close the dialog.
        RedStatusPositiveButtonAlertDialog(
            title = stringResource(
                if (isSimulink) R.string.profileUser_deleteCharacter_simulink_dialog_title
                else R.string.profileUser_deleteCharacter_dialog_title
            ),
            body = stringResource(
                if (isSimulink) R.string.profileUser_deleteCharacter_simulink_dialog_body
                else R.string.profileUser_deleteCharacter_dialog_body
            ),
            positiveButtonText = stringResource(R.string.profileUser_deleteCharacter_dialog_positiveButton),
            onPositiveButtonClick = {
                viewModel.deleteCharacter(profileUiState.character.id)
                showDialogDelete.value = false
            },
            negativeButtonText = stringResource(R.string.all_cancel),
            onNegativeButtonClick = { showDialogDelete.value = false },
            onDismiss = { showDialogDelete.value = false }
        )
    }
}
