/*
 * Shows the user's personas as a paged list with pull-to-refresh, a top bar for going back or
 * adding a persona, and a popup for editing or deleting a tapped entry. UserPersonaViewModel
 * supplies the paging data, the selected persona and the delete result. FormPersonaViewModel holds
 * the create and update results and is prepared before each jump to the form. A tap stores the
 * item's position and selection and opens the popup. Delete then asks for confirmation before
 * deletePersona runs. A successful create, update or delete refreshes the paging items.
 */
package com.velneno.account.presentation.userPersona

import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import com.solratia.common_compose.presentation.MaxWidthColumn
import com.solratia.common_compose.presentation.MaxSizeColumn
import com.solratia.common_compose.presentation.MaxWidthBox
import com.solratia.common_compose.presentation.textSizeResource
import com.solratia.common_compose.presentation.component.RedStatusPositiveButtonAlertDialog
import com.solratia.common_compose.presentation.component.TextButton
import com.solratia.common_compose.presentation.component.VelneNoPullToRefreshBox
import com.solratia.common_compose.presentation.component.LocalBottomBarVisible
import com.solratia.common_compose.presentation.component.LocalAdBannerVisible
import com.solratia.common_compose.presentation.component.VelneNoPopUpAction
import com.solratia.common_compose.presentation.component.ProgressBar
import com.solratia.common_compose.presentation.component.Text
import com.velneno.account.presentation.formPersona.FormPersonaViewModel
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger
import com.velneno.common.presentation.custom.CustomToast
import com.velneno.core.presentation.NavUnitActionHandler
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.delay
import kotlin.math.roundToInt

/**
 * Both view models come from accountGraphBackStackEntry, so state set here, such as the form's
 * initial persona, is still there when the form destination reads a view model from that same
 * entry.
 */
@Composable
fun ListUserPersonasScreen(
    accountGraphBackStackEntry: NavBackStackEntry,
    navigateBack: NavUnitActionHandler,
    navigateToPersonaForm: NavUnitActionHandler,
) {
    // These are written on every recomposition, so the bottom bar stays hidden and the ad banner
    // stays visible while this screen is shown.
    LocalBottomBarVisible.current.value = false
    LocalAdBannerVisible.current.value = true

    // The cast throws ClassCastException if the composition's context is not a ComponentActivity.
    // The activity is only used as the context for the delete toasts.
    val activity = LocalContext.current as ComponentActivity
    val listState = rememberLazyListState()
    // Scoping to the graph's back stack entry instead of this destination keeps one instance per
    // graph entry, shared by every destination that passes the same entry.
    val viewModel: UserPersonaViewModel = hiltViewModel(accountGraphBackStackEntry)
    val formVm: FormPersonaViewModel =
        hiltViewModel(accountGraphBackStackEntry)

    // Paging state lives in the returned LazyPagingItems. Its refresh() is the single way this
    // screen reloads the list, whether from pull-to-refresh or after a mutation.
    val pagingItem = viewModel.pagingData.collectAsLazyPagingItems()
    val selectedPersona by viewModel.uiStateFlow.collectAsStateWithLifecycle()
    val createResult by formVm.createResultFlow.collectAsStateWithLifecycle()
    val updateResult by formVm.updateResultFlow.collectAsStateWithLifecycle()
    val deleteResult by viewModel.resourceFlow.collectAsStateWithLifecycle()
    // These three flags and the offset are local UI state. They survive recomposition but not
    // leaving the composition.
    var showDeleteDialog by remember {
        mutableStateOf(false)
    }
    var showPopUp by remember { mutableStateOf(false) }
    // Starts at (0, 0) and is only overwritten when an item is tapped, so the popup always opens
    // at the last tap position.
    var popUpOffset by remember { mutableStateOf(IntOffset(0, 0)) }

    // The Unit key makes this log once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(key1 = Unit) {
        AnalyticsLogger.logEvent(
            AnalyticsEvent("screen_view", mapOf("screen_name" to "My_Profile_Persona")),
            false
        )
    }

    // The effect restarts whenever either result changes, so a success in just one of them is
    // enough. For example, create success with update idle passes the check. After a 300 ms pause
    // both results are set back to idle, so the same success is not acted on twice, and then the
    // list reloads.
    LaunchedEffect(key1 = createResult, key2 = updateResult) {
        if (createResult.isSuccess() || updateResult.isSuccess()) {
            delay(300)
            formVm.mutableCreateResultFlow.value = Resource.idle()
            formVm.mutableUpdateResultFlow.value = Resource.idle()
            pagingItem.refresh()
        }
    }

    // The effect restarts on every change of deleteResult, including the change back to idle. In
    // that case neither branch matches, and only the idle write below runs.
    LaunchedEffect(key1 = deleteResult, block = {
        when {
            deleteResult.isSuccess() -> {
                CustomToast.makeResourceToast(
                    activity,
                    R.string.formPersona_toast_deleteSuccess,
                    true
                ).show()
                // The list is only refreshed on success. An error shows a failure toast and leaves
                // the list as it was.
                pagingItem.refresh()
            }

            deleteResult.isError() -> {
                CustomToast.makeResourceToast(
                    activity,
                    R.string.formPersona_toast_deleteFail,
                    false
                ).show()
            }
        }
        viewModel.resourceState.value = Resource.idle()
    })

    // The dialog acts on the persona chosen through the popup. Confirming deletes it. Cancelling
    // or dismissing clears that selection with resetUiState.
    if (showDeleteDialog) {
        RedStatusPositiveButtonAlertDialog(
            title = stringResource(id = R.string.userPersona_deletePersona_dialog_title),
            body = stringResource(id = R.string.userPersona_deletePersona_dialog_body),
            positiveButtonText = stringResource(id = R.string.userPersona_deletePersona_dialog_positiveButton),
            onPositiveButtonClick = {
                showDeleteDialog = false
                viewModel.deletePersona()
            },
            negativeButtonText = stringResource(id = R.string.all_cancel),
            onNegativeButtonClick = {
                showDeleteDialog = false
                viewModel.resetUiState()
            },
            onDismiss = {
                showDeleteDialog = false
                viewModel.resetUiState()
            }
        )
    }

    // The background is applied before safeDrawingPadding, so the colour also fills the system bar
    // insets while the content stays inside them.
    val mBackground = Modifier
        .fillMaxSize()
        .background(colorResource(id = R.color.background_primary_compose))
        .safeDrawingPadding()

    // Pull-to-refresh calls the same refresh as a successful create, update or delete.
    VelneNoPullToRefreshBox(
        refreshing = pagingItem.loadState.refresh == LoadState.Loading,
        onRefresh = pagingItem::refresh,
        modifier = mBackground
    ) {
        /** Top Bar **/
        MaxSizeColumn {
            // The box stacks its three children. The title is centred and the add action is pinned
            // to the end with padding, while the back button keeps the default start position.
            MaxWidthBox {
                /** Back **/
                IconButton(
                    onClick = navigateBack,
                    content = {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_chevron_left),
                            contentDescription = "back",

                            )
                    }
                )

                /** Title **/
                Text(
                    text = stringResource(id = R.string.userPersona_topBar_listUserPersonas),
                    color = colorResource(id = R.color.textColor_userPersona_topBar_title),
                    textSize = textSizeResource(id = R.dimen.textSize_listPersonas_topBar_title),
                    maxLines = 2,
                    modifier = Modifier
                        .align(Alignment.Center)
                )

                /** Add New Persona **/
                TextButton(
                    text = stringResource(id = R.string.listPersona_topBar_addAction),
                    fontSize = textSizeResource(id = R.dimen.textSize_body1_compose),
                    modifier = Modifier
                        .padding(end = dimensionResource(id = R.dimen.paddingEnd_listPersonas_topBar_addAction))
                        .align(Alignment.CenterEnd),
                    onClick = {
                        formVm.randomizeDefaultAvatar()
                        navigateToPersonaForm()
                    }
                )
            }


            /** List Personas **/
            if (pagingItem.loadState.refresh is LoadState.NotLoading) {
                // The list is only composed when the initial load is not loading. During a refresh
                // or after a refresh error, only the top bar shows under the pull indicator.
                LazyColumn(
                    state = listState,
                    modifier = Modifier.fillMaxSize()
                ) {
                    // Reading pagingItem[it] tells Paging which index is visible, which triggers
                    // loading of further pages. Null placeholders are skipped and render nothing.
                    items(pagingItem.itemCount) {
                        // The item reports where it was tapped, and the coordinates are rounded to
                        // whole pixels. For example, (120.6, 48.2) becomes IntOffset(121, 48),
                        // which positions the popup.
                        pagingItem[it]?.let { persona ->
                            UserPersonaItem(
                                userPersona = persona,
                                isDefault = persona.default,
                                onClick = {
                                    coordinates ->

                                    popUpOffset = IntOffset(coordinates.x.roundToInt(), coordinates.y.roundToInt())
                                    viewModel.setSelectedPersona(persona)
                                    showPopUp = true
                                })
                        }
                    }

                    // The trailing item shows a progress bar only while the next page is
                    // appending. In any other append state it stays empty.
                    item {
                        when (pagingItem.loadState.append) {
                            is LoadState.Loading -> {
                                ProgressBar(null)
                            }

                            else -> {}
                        }
                    }
                }
            }


        }
    }

    /** PopUp **/
    if (showPopUp) {
        // The offset is read once here for this composition of the popup.
        val offset = popUpOffset

        VelneNoPopUpAction(
            offset = offset,
            onDismiss = {
                showPopUp = false
            },
            actionNames = persistentListOf(
                stringResource(id = R.string.userPersona_popUp_editAction),
                stringResource(id = R.string.userPersona_popUp_deleteAction)
            ),
            actionIconsDrawableRes = persistentListOf(
                R.drawable.ic_edit,
                R.drawable.ic_delete
            ),
            onClickActions = persistentListOf(
                // Edit
                {
                    // The form is filled with the currently selected persona before navigating, so
                    // it opens in edit mode with that data. The popup is closed afterwards.
                    formVm.init(selectedPersona)
                    navigateToPersonaForm()
                    showPopUp = false
                },
                // Delete
                {
                    // Delete does not delete here. It only opens the confirmation dialog, and the
                    // selected persona stays set until the dialog confirms or cancels.
                    showDeleteDialog = true
                    showPopUp = false
                }
            ),
        )
    }
}

/**
 * A full-width column holding a horizontally centred, indeterminate progress bar, intended as a
 * loading placeholder.
 */
@Composable
fun UserPersonaPlaceholder(modifier: Modifier) {
    MaxWidthColumn(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ProgressBar(null)
    }
}
