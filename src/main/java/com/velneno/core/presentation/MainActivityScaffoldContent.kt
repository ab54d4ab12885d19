package com.velneno.core.presentation

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SheetState
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.paging.compose.LazyPagingItems

import com.solratia.character.presentation.listChar.customCharacter.AlterDialogConfirmCreateSimulink
import com.solratia.character.presentation.listChar.customCharacter.CreateCharOptionsBottomSheet
import com.solratia.character.presentation.listChar.customCharacter.SimulinkCharactersBottomSheet
import com.solratia.common_compose.presentation.component.PrimaryPositiveButtonAlertDialog
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.common.domain.entity.NotificationDomainEntity.NotificationDetailType
import com.velneno.common.domain.entity.centrifugo.CreditChangePayloadDomainEntity
import com.velneno.navigation.destination.CharDetailScreen
import com.velneno.navigation.destination.CommentCharScreen
import com.velneno.navigation.destination.CreateVirtualChar
import com.velneno.navigation.destination.ExploreGraph
import com.velneno.navigation.destination.GetFreeMessageScreen
import com.velneno.navigation.destination.ProfileOtherScreen

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Composes the activity's sheets, dialogs, nav host and snackbar host from state owned by the
 * caller. This class only reads and writes the MutableState and SheetState objects it receives.
 */
class MainActivityScaffoldContent(
    private val bottomSheetState: SheetState,
    private val showCreditSheet: MutableState<Boolean>,
    private val creditChangeResource: MutableState<Resource<CreditChangePayloadDomainEntity>>,
    private val showDownloadDialog: MutableState<Boolean>,
    private val showNotificationDialog: MutableState<Boolean>,
    private val showCharacterDialog: MutableState<Boolean>,
    private val characterState: MutableState<CharacterDomainEntity>,
    private val showCharacterSheet: MutableState<Boolean>,
    private val characterSheetState: SheetState,
    private val pagingItems: LazyPagingItems<CharacterDomainEntity>,
    private val sheetVisible: MutableState<Boolean>,
    private val modalSheetState: SheetState,
    private val layoutDirection: LayoutDirection,
    private val navController: androidx.navigation.NavHostController,
    private val snackbarHostState: androidx.compose.material3.SnackbarHostState,
    private val coroutineScope: CoroutineScope,
    private val activity: MainActivity,
    private val dialogState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // CreditRewardHandler receives the sheet flag and the resource holder, so dismissing the
        // sheet can update both.
        CreditChangeBottomSheet(
            bottomSheetState = bottomSheetState,
            showBottomSheet = showCreditSheet.value,
            creditChangePayload = creditChangeResource.value.data,
            onSheetDismiss = CreditRewardHandler(
                showCreditBottomSheet = showCreditSheet,
                creditChangeResource = creditChangeResource,
                lifecycleCoroutineScope = coroutineScope,
                mainActivity = activity
            )
        )

        if (showDownloadDialog.value) {
            PrimaryPositiveButtonAlertDialog(
                title = stringResource(R.string.downloadUpdateFinishDialog_title),
                message = stringResource(R.string.downloadUpdateFinishDialog_message),
                positiveActionLabel = stringResource(R.string.downloadUpdateFinishDialog_positive),
                onPositiveActionClick = activity::installNewestApkVersion,
                negativeActionLabel = stringResource(R.string.downloadUpdateFinishDialog_negative),
                onNegativeActionClick = { showDownloadDialog.value = false },
                onDialogDismiss = { showDownloadDialog.value = false }
            )
        }

        // Every action on this dialog only clears the flag.
        if (showNotificationDialog.value) {
            PrimaryPositiveButtonAlertDialog(
                title = stringResource(R.string.permissionDialog_notification_title),
                message = stringResource(R.string.permissionDialog_notification_message),
                positiveActionLabel = stringResource(R.string.permissionDialog_notification_positive),
                onPositiveActionClick = { showNotificationDialog.value = false },
                negativeActionLabel = stringResource(R.string.permissionDialog_notification_negative),
                onNegativeActionClick = { showNotificationDialog.value = false },
                onDialogDismiss = { showNotificationDialog.value = false }
            )
        }

        // A character with a blank id never shows the dialog, even when the flag is set.
        if (showCharacterDialog.value && characterState.value.id.isNotBlank()) {
            AlterDialogConfirmCreateSimulink(
                characterData = characterState.value,
                onNavigateToChat = { inspectedCharData ->
                    activity.navigateToMessageScreen(
                        navController,
                        inspectedCharData.toCharacterLocal(),
                        ""
                    )
                    showCharacterDialog.value = false
                },
                onDismiss = { showCharacterDialog.value = false },
                onDialogDismiss = remember(showCharacterDialog) { { showCharacterDialog.value = false } }
            )
        }

        CreateCharOptionsBottomSheet(
            showBottomSheet = showCharacterSheet.value,
            bottomSheetState = characterSheetState,
            hasSimulinks = pagingItems.itemCount > 0,
            onNavigateToCreateChar = {
                coroutineScope.launch {
                    // The sheet is hidden before anything else happens. invokeOnCompletion also
                    // runs if the hide is cancelled, so the flag is still cleared and navigation
                    // still happens.
                    characterSheetState.hide()
                }.invokeOnCompletion {
                    showCharacterSheet.value = false
                    navController.navigate(CreateVirtualChar())
                }
            },
            onNavigateToExplore = {
                coroutineScope.launch {
                    characterSheetState.hide()
                }.invokeOnCompletion {
                    // The options sheet is closed and the Simulink sheet opened only after the
                    // hide has finished, so the two sheets never animate at the same time.
                    showCharacterSheet.value = false
                    sheetVisible.value = true
                }
            },
            onDialogDismiss = remember(showCharacterSheet) { { showCharacterSheet.value = false } }
        )

        SimulinkCharactersBottomSheet(
            showSheet = sheetVisible.value,
            modalSheetState = modalSheetState,
            pagingItems = pagingItems,
            onItemClick = { charData ->
                characterState.value = charData
                showCharacterDialog.value = true
            },
            onDialogDismiss = {
                coroutineScope
                    .launch { modalSheetState.hide() }
                    .invokeOnCompletion { sheetVisible.value = false }
            }
        )
        NavHost(
            navController = navController,
            startDestination = ExploreGraph,
            modifier = Modifier.padding(
                PaddingValues(
                    start = paddingValues.calculateStartPadding(layoutDirection),
                    top = 0.dp,
                    end = paddingValues.calculateEndPadding(layoutDirection),
                    bottom = paddingValues.calculateBottomPadding(),
                )
            ),
            enterTransition = remember { { EnterTransition.None } },
            exitTransition = remember { { ExitTransition.None } },
            popEnterTransition = remember { { EnterTransition.None } },
            popExitTransition = remember { { ExitTransition.None } },
            builder = NavGraphInitializer(activity, navController, dialogState, showNotificationDialog)
        )
        SnackbarHost(
            snackbarHostState,
            WindowInsetsPadding_androidKt.b(Modifier),
            snackbar = { snackbarData -> Snackbar(snackbarData) }
        )

        // Opens the screen that belongs to each notification detail emitted by the view model
        LaunchedEffect(Unit) {
            // This collection is launched in the activity's lifecycleScope rather than the
            // effect's scope, so leaving composition does not cancel it. LaunchedEffect(Unit) only
            // starts it, once each time this content enters composition.
            activity.mainViewModel.notificationDetailFlow
                .flowWithLifecycle(activity.lifecycle, Lifecycle.State.DESTROYED)
                .onEach {
                    // NewsAndUpdates, NewMessage and MessageReaction are consumed here without any
                    // navigation.
                    when (it) {
                        is NotificationDetailType.NewsAndUpdates -> { }
                        is NotificationDetailType.CharacterSold -> {
                            navController.navigate(CharDetailScreen(it.characterId))
                        }
                        is NotificationDetailType.PublicCharacter -> {
                            navController.navigate(CharDetailScreen(it.characterId))
                        }
                        is NotificationDetailType.CharacterPurchase -> {
                            navController.navigate(CharDetailScreen(it.characterId))
                        }
                        is NotificationDetailType.SpecialCharacterPurchase -> {
                            navController.navigate(CharDetailScreen(it.characterId))
                        }
                        is NotificationDetailType.ReviewCharacter -> {
                            // Only review notifications pass a reviewId to the detail screen.
                            navController.navigate(CharDetailScreen(it.characterId, it.reviewId))
                        }
                        is NotificationDetailType.ReplyComment -> {
                            // The thread opens at the parent comment when one is present,
                            // otherwise at the comment itself. For example, parent "p1" with
                            // comment "c9" opens "p1", while a null or blank parent opens "c9".
                            navController.navigate(
                                CommentCharScreen(
                                    it.characterId,
                                    it.parentCommentId.takeIf { comment -> !comment.isNullOrBlank() } ?: it.commentId
                                )
                            )
                        }
                        is NotificationDetailType.CommentMention -> {
                            navController.navigate(
                                CommentCharScreen(
                                    it.characterId,
                                    it.parentCommentId.takeIf { comment -> !comment.isNullOrBlank() } ?: it.commentId
                                )
                            )
                        }
                        is NotificationDetailType.CommentReaction -> {
                            navController.navigate(
                                CommentCharScreen(
                                    it.characterId,
                                    it.parentCommentId.takeIf { comment -> !comment.isNullOrBlank() } ?: it.commentId
                                )
                            )
                        }
                        is NotificationDetailType.CommentCharacter -> {
                            // Unlike the other comment notifications, this one opens the character
                            // detail screen. It passes the comment id through the same
                            // parent-or-self rule.
                            navController.navigate(
                                CharDetailScreen(
                                    it.characterId,
                                    commentId = it.parentCommentId.takeIf { comment -> !comment.isNullOrBlank() }
                                        ?: it.commentId
                                )
                            )
                        }
                        is NotificationDetailType.NewFollower -> {
                            navController.navigate(
                                ProfileOtherScreen(it.userId)
                            )
                        }
                        NotificationDetailType.NewMessage -> {
                        }
                        NotificationDetailType.MessageReaction -> {
                        }
                        is NotificationDetailType.CreditPurchase -> {
                            navController.navigate(GetFreeMessageScreen(false))
                        }
                        is NotificationDetailType.SubscriptionPurchase -> {
                            // Both subscription notifications lead back to the explore graph.
                            navController.navigate(ExploreGraph)
                        }
                        is NotificationDetailType.SubscriptionRenewal -> {
                            navController.navigate(ExploreGraph)
                        }
                    }
                }
                .launchIn(activity.lifecycleScope)
        }
    }
}
