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
import androidx.compose.ui.res.colorResource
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
import com.solratia.common_compose.presentation.BoxContainer
import com.solratia.common_compose.presentation.noRippleClickable
import com.solratia.common_compose.presentation.textSizeResource
import com.solratia.common_compose.presentation.component.AlertDialog
import com.solratia.common_compose.presentation.component.CommonText
import com.solratia.common_compose.presentation.component.CommonTitleText
import com.solratia.common_compose.presentation.component.LocalSetupDeleteActivityLoading
import com.solratia.common_compose.presentation.component.LocalSetupPausedActivityLoading
import com.solratia.common_compose.presentation.component.PopUp
import com.solratia.common_compose.presentation.component.ProgressBar
import com.solratia.common_compose.presentation.component.PullToRefresh
import com.solratia.common_compose.presentation.nestedScrollable.VerticalNestedScrollViewState
import com.solratia.common_compose.presentation.nestedScrollable.rememberNestedScrollViewState
import com.velneno.account.presentation.AccountViewModel
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.presentation.SharedViewModel
import com.velneno.core.presentation.ActivityScopedAction
import com.velneno.core.presentation.NavActionHandler
import com.velneno.core.presentation.NavBiActionHandler
import com.velneno.core.presentation.NavTriActionHandler
import com.velneno.core.presentation.NavUnitActionHandler
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.launch

@Composable
fun BannerBecomeToVelneNoStar(onClickBanner: () -> Unit, onClickCloseBanner: () -> Unit) {
    val clickModifier = remember { Modifier.noRippleClickable(true, onClickBanner) }
    BoxContainer(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .clip(RoundedCornerShape(dimensionResource(R.dimen.cornerRadius_profileUser_banner_becomeToStar)))
            .then(clickModifier)
    ) {
        IconButton(onClick = onClickCloseBanner) {
            Icon(Icons.Default.Close, contentDescription = null)
        }
    }
}

@Composable
fun <T : Any> ListCharacters(
    emptyListTitle: String,
    emptyListDescription: String,
    emptyListButtonText: String? = null,
    onClickEmptyListButton: () -> Unit = {},
    paginatedListCharacters: LazyPagingItems<T>,
    onLongClick: ((T, IntOffset) -> Unit)? = null,
    onClick: (T) -> Unit
) {
    LazyColumn(Modifier.fillMaxSize()) {
        // The empty state shows only once a refresh has finished with no items. It stays hidden
        // while loading and after a refresh error, because refresh is then Loading or Error.
        if (paginatedListCharacters.itemCount == 0 && paginatedListCharacters.loadState.refresh is LoadState.NotLoading) {
            item {
                EmptyListCharacters(emptyListTitle, emptyListDescription, emptyListButtonText, onClickEmptyListButton)
            }
        }
        // Null entries are placeholders for pages not yet loaded. They render nothing until their
        // data arrives.
        items(paginatedListCharacters.itemCount) { index ->
            paginatedListCharacters[index]?.let { character ->
                ItemCharacter(character, onLongClick, onClick)
            }
        }
    }
}

@Composable
private fun <T : Any> ListCharactersSection(
    emptyListTitle: String,
    emptyListDescription: String,
    emptyListButtonText: String,
    onClickEmptyListButton: () -> Unit,
    paginatedListCharacters: LazyPagingItems<T>,
    navigateToCharDetail: NavActionHandler
) {
    LazyColumn(Modifier.fillMaxSize()) {
        // This repeats the empty-state rule of ListCharacters: it shows only when the list is
        // empty and refresh is NotLoading.
        if (paginatedListCharacters.itemCount == 0 && paginatedListCharacters.loadState.refresh is LoadState.NotLoading) {
            item {
                EmptyListCharacters(emptyListTitle, emptyListDescription, emptyListButtonText, onClickEmptyListButton)
            }
        }
        // Items here have no long-click action. A tap always opens the character detail.
        items(paginatedListCharacters.itemCount) { index ->
            paginatedListCharacters[index]?.let { character ->
                ItemCharacter(character, null) { navigateToCharDetail(it) }
            }
        }
    }
}

@Composable
private fun OverviewStatisticItem(
    modifier: Modifier,
    @DrawableRes icon: Int,
    iconTint: Color = Color.Unspecified,
    value: String,
    label: String,
    onClick: () -> Unit
) {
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
        Column(Modifier.weight(1f, true)) {
            CommonText(
                text = label,
                color = colorResource(R.color.textColor_all_body),
                fontSize = textSizeResource(R.dimen.textSize_body2_compose),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(Modifier.height(dimensionResource(R.dimen.marginTop_profileUser_overviewStatisticItem_label)))
            CommonTitleText(
                text = value,
                color = colorResource(R.color.textColor_all_title),
                fontSize = textSizeResource(R.dimen.textSize_body2_compose),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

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
    // These flags are written during composition, so they are set again on every recomposition,
    // not only on first entry.
    LocalSetupDeleteActivityLoading.current.value = true
    LocalSetupPausedActivityLoading.current.value = true

    // This cast throws if the local context is not a ComponentActivity, for example a
    // ContextWrapper. The activity is needed both for scoping view models and for
    // navigateToNotification.
    val activity = LocalContext.current as ComponentActivity
    val scope = rememberCoroutineScope()
    val lifecycleOwner = LocalLifecycleOwner.current

    // SharedViewModel and AccountViewModel are scoped to the activity, so their state is shared
    // with other screens. ProfileUserViewModel is scoped to the account graph entry and lives as
    // long as that graph is on the back stack.
    val viewModelCommon: SharedViewModel = hiltViewModel(activity)
    val viewModel: ProfileUserViewModel = hiltViewModel(accountGraphBackStackEntry)
    val viewModelAccount: AccountViewModel = hiltViewModel(activity)

    val showDialogDelete = remember { mutableStateOf(false) }
    val showLoading = remember { mutableStateOf(false) }
    val showDialogAction = remember { mutableStateOf(false) }
    val offset = remember { mutableStateOf(IntOffset(0, 0)) }
    val scrollState = rememberNestedScrollViewState()
    // The page count of 4 must match the branches of the pager's when: 0, 1, 2 and else for page
    // 3.
    val statePager = rememberPagerState { 4 }

    val stateNewMessage by viewModelCommon.stateNewMessage.collectAsStateWithLifecycle()
    val account by viewModelAccount.account.collectAsStateWithLifecycle()
    val stateUserInfo = viewModel.stateUserInfo.collectAsStateWithLifecycle()
    val composeCharacterList = viewModel.listCharacters.collectAsLazyPagingItems()
    val composeListCharPurchased = viewModel.listPurchasedCharacters.collectAsLazyPagingItems()
    val composeListDraft = viewModel.listDraft.collectAsLazyPagingItems()
    val composeListUserPersona = viewModel.listUserPersona.collectAsLazyPagingItems()
    val stateProfileInfoPopulate by viewModel.stateProfileInfoPopulate.collectAsStateWithLifecycle()
    val checkCreatedIsCanUseTwoFactorAuthentication by viewModel.checkCreatedIsCanUseTwoFactorAuthentication.collectAsStateWithLifecycle()

    // This is keyed on the resource value, so it runs again on every emission. It acts only on a
    // Success carrying true. The reset at the end changes the value and starts the effect again,
    // but that run does nothing. Draft and persona lists are not refreshed here.
    LaunchedEffect(checkCreatedIsCanUseTwoFactorAuthentication) {
        if (checkCreatedIsCanUseTwoFactorAuthentication is Resource.Success && checkCreatedIsCanUseTwoFactorAuthentication.getDataOrNull() == true) {
            // scrollToPage suspends until the pager settles on page 0, so the refreshes below
            // start after that.
            statePager.scrollToPage(0)
            composeCharacterList.refresh()
            composeListCharPurchased.refresh()
            viewModelCommon.setNewMessage()
            viewModel.resetCreatedIsCanUseTwoFactorAuthentication()
        }
    }

    // The Unit key starts this collector once per entry into composition. currentStateFlow emits
    // the current state right away, so an entry that is already RESUMED reloads at once. Every
    // later return to RESUMED reloads the account and characters again.
    LaunchedEffect(Unit) {
        lifecycleOwner.lifecycle.currentStateFlow.collect { state ->
            when (state) {
                Lifecycle.State.RESUMED -> {
                    viewModelCommon.updateStateSettingLoading(false)
                    viewModelCommon.updateStateDeleteLoading(false)
                    viewModelAccount.getAccount()
                    viewModel.getCharacters()
                }
                else -> {}
            }
        }
    }

    // The indicator spins while any of the four paged lists is refreshing or the account is
    // loading. A pull refreshes all five sources together.
    PullToRefresh(
        isRefreshing =
            composeListCharPurchased.loadState.refresh == LoadState.Loading
                    || composeListDraft.loadState.refresh == LoadState.Loading
                    || composeListUserPersona.loadState.refresh == LoadState.Loading
                    || composeCharacterList.loadState.refresh == LoadState.Loading
                    || account.isLoading(),
        onRefresh = {
            viewModelAccount.getAccount()
            composeListCharPurchased.refresh()
            composeListDraft.refresh()
            composeListUserPersona.refresh()
            composeCharacterList.refresh()
        },
        modifier = Modifier.fillMaxSize().background(colorResource(R.color.background_primary_compose))) {
        VerticalNestedScrollViewState(
            viewState = scrollState,
            header = {
                Column(Modifier.fillMaxWidth()) {
                    Overview(
                        stateProfileInfoPopulate,
                        account,
                        stateNewMessage,
                        { navigateToSettingInApp() },
                        { navigateToNotification(activity) },
                        { navigateToListUserPersona() }
                    )
                    BannerBecomeToVelneNoStar(
                        onClickBanner = { navigateToGetFreeMessage() },
                        onClickCloseBanner = { viewModelCommon.setHideIsVisibilityBecomeUserPersona() }
                    )
                    Row(Modifier.fillMaxWidth()) {
                        // The argument to navigateToListFollows picks the list: 0 opens followers
                        // and 1 opens following.
                        OverviewStatisticItem(
                            modifier = Modifier.weight(1f),
                            icon = R.drawable.ic_follower,
                            value = stateProfileInfoPopulate.totalFollower,
                            label = stringResource(R.string.profileUser_overview_follower),
                            onClick = { scope.launch { navigateToListFollows(0) } }
                        )
                        OverviewStatisticItem(
                            modifier = Modifier.weight(1f),
                            icon = R.drawable.ic_following,
                            value = stateProfileInfoPopulate.totalFollowing,
                            label = stringResource(R.string.profileUser_overview_following),
                            onClick = { scope.launch { navigateToListFollows(1) } }
                        )
                    }
                }
            },
            content = {
                HorizontalPager(state = statePager) { page ->
                    when (page) {
                        // Only this page has a long-click menu. The pressed character is stored in
                        // the view model and the press position in offset, so the popup opens at
                        // the finger. Edit and delete both act on that stored character.
                        0 -> ListCharacters(
                            emptyListTitle = stringResource(R.string.profileUser_listCharacters_empty_title),
                            emptyListDescription = stringResource(R.string.profileUser_listCharacters_empty_description),
                            emptyListButtonText = stringResource(R.string.profileUser_listCharacters_empty_button),
                            onClickEmptyListButton = { navigateToCreateChar() },
                            paginatedListCharacters = composeCharacterList,
                            onLongClick = { character, position ->
                                viewModel.selectCharacter(character)
                                offset.value = position
                                showDialogAction.value = true
                            },
                            onClick = { navigateToCharDetail(it) }
                        )
                        // Purchased characters can only be opened, not edited or deleted. Its
                        // empty button leads to the explorer.
                        1 -> ListCharactersSection(
                            stringResource(R.string.profileUser_listPurchased_empty_title),
                            stringResource(R.string.profileUser_listPurchased_empty_description),
                            stringResource(R.string.profileUser_listPurchased_empty_button),
                            { navigateToExplorer() },
                            composeListCharPurchased,
                            navigateToCharDetail
                        )
                        // No empty-list button is passed, so the default null applies.
                        2 -> ListCharacters(
                            emptyListTitle = stringResource(R.string.profileUser_listDraft_empty_title),
                            emptyListDescription = stringResource(R.string.profileUser_listDraft_empty_description),
                            paginatedListCharacters = composeListDraft,
                            onClick = { navigateToCharDetail(it) }
                        )
                        else -> ListCharacters(
                            emptyListTitle = stringResource(R.string.profileUser_listUserPersona_empty_title),
                            emptyListDescription = stringResource(R.string.profileUser_listUserPersona_empty_description),
                            paginatedListCharacters = composeListUserPersona,
                            onClick = { navigateToListUserPersona() }
                        )
                    }
                }
            }
        )
    }
    if (showLoading.value) {
        ProgressBar()
    }
    if (showDialogAction.value) {
        // actions, iconRes and arrayAction are matched by index, so entry 0 is edit and entry 1 is
        // delete. The three lists must keep the same order and length.
        PopUp(
            offset = offset.value,
            dismiss = remember(showDialogAction) { { showDialogAction.value = false } },
            actions = persistentListOf(
                stringResource(R.string.profileUser_popUp_characterAction_editAction),
                stringResource(R.string.profileUser_popUp_characterAction_deleteAction)
            ),
            iconRes = persistentListOf(R.drawable.ic_edit, R.drawable.ic_delete),
            arrayAction = persistentListOf<() -> Unit>(
                { scope.launch { navigateToEditChar(stateUserInfo.value.character) } },
                {
                    // The popup is hidden before the dialog is raised, so the two overlays never
                    // show together.
                    scope.launch {
                        showDialogAction.value = false
                        showDialogDelete.value = true
                    }
                }
            )
        )
    }
    // The dialog reads the character stored by the earlier long-click. Its text reflects whatever
    // is in stateUserInfo when the dialog is drawn.
    if (showDialogDelete.value) {
        // A non-blank sdLink switches both title and body to the simulink variants. A blank link
        // gets the plain delete text.
        AlertDialog(
            title = stringResource(
                if (stateUserInfo.value.character.sdLink.isNotBlank()) R.string.profileUser_deleteCharacter_simulink_dialog_title
                else R.string.profileUser_deleteCharacter_dialog_title
            ),
            text = stringResource(
                if (stateUserInfo.value.character.sdLink.isNotBlank()) R.string.profileUser_deleteCharacter_simulink_dialog_body
                else R.string.profileUser_deleteCharacter_dialog_body
            ),
            positiveButton = stringResource(R.string.profileUser_deleteCharacter_dialog_positiveButton),
            onPositiveAction = {
                viewModel.deleteChar()
                showDialogDelete.value = false
            },
            cancel = stringResource(R.string.all_cancel),
            onCancelAction = remember(showDialogDelete) { { showDialogDelete.value = false } },
            dismiss = remember(showDialogDelete) { { showDialogDelete.value = false } }
        )
    }
}
