/*
 * Composes the main screen's overlays and its navigation host from state that the caller creates
 * and passes in. These are a credit-change sheet, three dialogs, two character-creation sheets,
 * the nav graph and a snackbar host. Each overlay is shown or hidden by a MutableState flag, and
 * the handler objects get those same flags, so a click can close one overlay or open another
 * without going through the caller. A one-time effect collects notification details from the
 * activity's view model and navigates to the screen that matches each one.
 */
package com.velneno.core.presentation

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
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
import com.solratia.common_compose.presentation.component.PrimaryPositiveButtonAlertDialog
import com.solratia.character.presentation.listChar.customCharacter.CreateCharOptionsBottomSheet
import com.solratia.character.presentation.listChar.customCharacter.SimulinkCharactersBottomSheet
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.common.domain.entity.NotificationDomainEntity.NotificationDetailType
import com.velneno.common.domain.entity.centrifugo.CreditChangePayloadDomainEntity
import com.velneno.navigation.destination.CharDetailScreen
import com.velneno.navigation.destination.CommentCharScreen
import com.velneno.navigation.destination.ExploreGraph
import com.velneno.navigation.destination.GetFreeMessageScreen
import com.velneno.navigation.destination.ProfileOtherScreen

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Holds no state of its own: every sheet state, flag and resource belongs to the caller, and this
 * class only reads and writes it, so the caller must keep those objects across recompositions.
 */
@OptIn(ExperimentalMaterial3Api::class)
class MainActivityScaffoldContent(
    private val bottomSheetState: SheetState,
    private val showCreditSheet: MutableState<Boolean>,
    private val creditChangeResource: MutableState<Resource<CreditChangePayloadDomainEntity>>,
    private val showDownloadDialog: MutableState<Boolean>,
    private val showNotificationDialog: MutableState<Boolean>,
    private val showCharacterDialog: MutableState<Boolean>,
    private val characterState: State<CharacterDomainEntity>,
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
    private val userState: MutableState<Resource<*>>
) {
    /**
     * Declared as an operator so an instance can be called like a composable function with the
     * padding of the surrounding layout.
     */
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // Always composed; the isVisible flag, not an if, decides whether it shows. Its dismiss
        // handler gets both the visibility flag and the payload state, so closing the sheet can
        // act on both.
        CreditChangeBottomSheet(
            creditChangeBottomSheetState = bottomSheetState,
            isVisible = showCreditSheet.value,
            entity = creditChangeResource.value.data,
            onDismissCreditChangeBottomSheet = CreditRewardHandler(
                showCreditSheet = showCreditSheet,
                payloadState = creditChangeResource,
                scope = coroutineScope,
                activity = activity
            )
        )

        // Unlike the credit sheet, this dialog is composed only while its flag is true, and each
        // handler is built with that same flag so it can reset it.
        if (showDownloadDialog.value) {
            // The positive action is built inside the click lambda, so a new MainActivityAction is
            // made and run on each click rather than at composition.
            PrimaryPositiveButtonAlertDialog(
                title = stringResource(R.string.downloadUpdateFinishDialog_title),
                body = stringResource(R.string.downloadUpdateFinishDialog_message),
                positiveButtonText = stringResource(R.string.downloadUpdateFinishDialog_positive),
                onPositiveButtonClick = { MainActivityAction(activity, 7).invoke() },
                negativeButtonText = stringResource(R.string.downloadUpdateFinishDialog_negative),
                onNegativeButtonClick = DialogActions(showDownloadDialog, activity, 0),
                onDismiss = DialogActions(showDownloadDialog, activity, 1)
            )
        }

        // Positive opens the app's notification settings; negative and dismiss start the cooldown.
        if (showNotificationDialog.value) {
            PrimaryPositiveButtonAlertDialog(
                title = stringResource(R.string.permissionDialog_notification_title),
                body = stringResource(R.string.permissionDialog_notification_message),
                positiveButtonText = stringResource(R.string.permissionDialog_notification_positive),
                onPositiveButtonClick = DialogActions(showNotificationDialog, activity, 2),
                negativeButtonText = stringResource(R.string.permissionDialog_notification_negative),
                onNegativeButtonClick = DialogActions(showNotificationDialog, activity, 3),
                onDismiss = DialogActions(showNotificationDialog, activity, 4)
            )
        }

        // Both conditions must hold: if the flag is set while the character id is blank, nothing
        // is shown and the flag stays true until something clears it.
        if (showCharacterDialog.value && characterState.value.id.isNotBlank()) {
            // Confirming opens the Simulink creation for the picked character.
            AlterDialogConfirmCreateSimulink(
                character = characterState.value,
                onPositiveButtonClick = ActivityScopedAction(activity, navController, showCharacterDialog),
                onNegativeButtonClick = DialogActions(showCharacterDialog, activity, 5),
                onDismiss = remember(showCharacterDialog) { { showCharacterDialog.value = false } }
            )
        }

        // The Create tab's sheet: from scratch, or from a Simulink character (enabled when the
        // user has any).
        CreateCharOptionsBottomSheet(
            isSheetOpen = showCharacterSheet.value,
            createCharacterBottomSheetState = characterSheetState,
            isCreateEnabled = pagingItems.itemCount > 0,
            onClickCreateChar = ActivityScopedAction(navController, showCharacterSheet, coroutineScope, 0),
            onClickCreateSimulink = ActivityScopedAction(showCharacterSheet, sheetVisible, coroutineScope),
            onDismiss = remember(showCharacterSheet) { { showCharacterSheet.value = false } }
        )

        SimulinkCharactersBottomSheet(
            isSheetOpen = sheetVisible.value,
            simulinkCharacterBottomSheetState = modalSheetState,
            paginatedCharacter = pagingItems,
            onClickItem = ItemClickAction(activity, showCharacterDialog, sheetVisible, coroutineScope, modalSheetState),
            onDismiss = ActivityScopedAction(modalSheetState, sheetVisible, coroutineScope)
        )
        // Only the start, end and bottom padding of the surrounding layout are applied, and the
        // top is forced to 0 dp. Start and end are resolved with the given layoutDirection, so
        // they follow the left or right side to match the reading direction.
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
            // Remembered, so recomposition hands NavHost the same builder and the graph is built once.
            builder = remember(navController) { NavGraphInitializer(activity, navController, userState, showNotificationDialog) }
        )
        // safeDrawingPadding keeps snackbars clear of system bars and display cutouts. The
        // snackbar content comes from a shared holder instead of being created here.
        SnackbarHost(
            snackbarHostState,
            Modifier.safeDrawingPadding(),
            snackbar = MainActivityLambdaHolder.snackbar
        )

        // Opens the screen that belongs to each notification detail emitted by the view model
        LaunchedEffect(Unit) {
            // flowWithLifecycle collects only while the activity is at least STARTED, and pauses
            // when it drops below. The collector is launched in the activity's lifecycleScope, not
            // in this effect's scope, so its lifetime follows the activity rather than this
            // composable.
            activity.mainViewModel.notificationFlow
                .flowWithLifecycle(activity.lifecycle, Lifecycle.State.STARTED)
                .onEach {
                    // Unknown, NewsAndUpdates, NewMessage and MessageReaction are consumed here
                    // without any navigation.
                    when (it) {
                        // The when covers every notification detail type; the cases that take no
                        // action are listed explicitly.
                        NotificationDetailType.Unknown -> { }
                        is NotificationDetailType.NewsAndUpdates -> { }
                        is NotificationDetailType.CharacterSold -> {
                            // CharacterSold, PublicCharacter, CharacterPurchase and
                            // SpecialCharacterPurchase all open the plain character detail screen
                            // for their characterId.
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
                            // The reviewId is passed along with the character, so the detail
                            // screen gets the review to open as well.
                            navController.navigate(CharDetailScreen(it.characterId, it.reviewId))
                        }
                        is NotificationDetailType.ReplyComment -> {
                            // The target comment is the parent when one is set, and otherwise the
                            // comment itself. A parentCommentId of "p1" opens "p1"; a null or
                            // blank parent falls back to commentId.
                            navController.navigate(
                                CommentCharScreen(
                                    it.characterId,
                                    it.parentCommentId.takeIf { comment -> !comment.isNullOrBlank() } ?: it.commentId
                                )
                            )
                        }
                        is NotificationDetailType.CommentMention -> {
                            // Uses the same parent-or-self choice of comment as ReplyComment.
                            navController.navigate(
                                CommentCharScreen(
                                    it.characterId,
                                    it.parentCommentId.takeIf { comment -> !comment.isNullOrBlank() } ?: it.commentId
                                )
                            )
                        }
                        is NotificationDetailType.CommentReaction -> {
                            // Uses the same parent-or-self choice of comment as ReplyComment.
                            navController.navigate(
                                CommentCharScreen(
                                    it.characterId,
                                    it.parentCommentId.takeIf { comment -> !comment.isNullOrBlank() } ?: it.commentId
                                )
                            )
                        }
                        is NotificationDetailType.CommentCharacter -> {
                            // Makes the same parent-or-self choice, but passes it to the character
                            // detail screen as preLoadCommentId instead of opening the comment
                            // screen.
                            navController.navigate(
                                CharDetailScreen(
                                    it.characterId,
                                    preLoadCommentId = it.parentCommentId.takeIf { comment -> !comment.isNullOrBlank() }
                                        ?: it.commentId
                                )
                            )
                        }
                        is NotificationDetailType.NewFollower -> {
                            // Opens the profile of the user in the notification.
                            navController.navigate(
                                ProfileOtherScreen(it.userId)
                            )
                        }
                        NotificationDetailType.NewMessage -> {
                        }
                        NotificationDetailType.MessageReaction -> {
                        }
                        is NotificationDetailType.CreditPurchase -> {
                            // Credit purchases open the free-message screen with its flag set to
                            // false.
                            navController.navigate(GetFreeMessageScreen(false))
                        }
                        is NotificationDetailType.SubscriptionPurchase -> {
                            // Navigates to ExploreGraph, the same graph the NavHost uses as its
                            // start destination.
                            navController.navigate(ExploreGraph)
                        }
                        is NotificationDetailType.SubscriptionRenewal -> {
                            // Handled the same way as SubscriptionPurchase.
                            navController.navigate(ExploreGraph)
                        }
                    }
                }
                .launchIn(activity.lifecycleScope)
        }
    }
}
