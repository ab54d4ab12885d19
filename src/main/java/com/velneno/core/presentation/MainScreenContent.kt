/*
 * Holds the main screen's shared UI state in remembered MutableStates and hands the same instances
 * to both the bottom bar and the scaffold body, so a change made in one is seen by the other. A
 * LaunchedEffect starts collectors of the user and credit-change flows that write into that state,
 * then runs the startup coroutine. A DisposableEffect fills the banner container that the bottom
 * bar shows. Two composition locals give descendants shared bottom-bar and ad-banner visibility
 * flags.
 */
package com.velneno.core.presentation

import android.widget.FrameLayout
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.navigation.compose.rememberNavController
import androidx.paging.compose.collectAsLazyPagingItems
import com.solratia.common_compose.presentation.component.LocalAdBannerVisible
import com.solratia.common_compose.presentation.component.LocalBottomBarVisible
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.centrifugo.CreditChangePayloadDomainEntity
import com.velneno.common.presentation.ad.WrappedAdSdk
import kotlinx.coroutines.launch

/**
 * The main screen: a scaffold with the bottom tabs and ad banner (MainContent) under the main
 * NavHost and its sheets and dialogs (MainActivityScaffoldContent).
 *
 * @param showDownloadDialog set once a flexible update has downloaded.
 * @param showNotificationDialog set when the notification permission rationale is due.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MainScreenContent(
    activity: MainActivity,
    showDownloadDialog: MutableState<Boolean>,
    showNotificationDialog: MutableState<Boolean>,
    snackbarHostState: SnackbarHostState,
) {
    // The same nav controller goes to MainContent and to the scaffold content, so the tabs and the
    // body move one back stack.
    val navController = rememberNavController()
    // Handed to the scaffold content; coroutines started in it are cancelled when this screen
    // leaves composition.
    val coroutineScope = rememberCoroutineScope()
    val showCreditSheet = remember { mutableStateOf(false) }
    // Stays loading until the first credit change arrives; each publication then replaces it.
    val creditChangeResource = remember { mutableStateOf(Resource.loading<CreditChangePayloadDomainEntity>()) }
    val showCharacterDialog = remember { mutableStateOf(false) }
    val showCharacterSheet = remember { mutableStateOf(false) }
    val simulinkSheetVisible = remember { mutableStateOf(false) }
    // Star-typed so it can hold whatever Resource userMeFlow emits; stays loading until the first
    // emission.
    val userState = remember { mutableStateOf<Resource<*>>(Resource.loading<Any>()) }
    val showAds = remember { mutableStateOf(true) }
    val freeMessageButtonVisible = remember { mutableStateOf(true) }
    val character = activity.sharedViewModel.characterStateFlow.collectAsState()
    val pagingItems = activity.sharedViewModel.pagingDataFlow.collectAsLazyPagingItems()
    // Remembered so one FrameLayout, and the one banner loaded into it, survives recomposition; it
    // is also the key of the DisposableEffect below.
    val adContainer = remember { FrameLayout(activity) }

    // Keyed on Unit, so the collectors start once when the screen enters composition and are
    // cancelled when it leaves, not restarted on recomposition.
    LaunchedEffect(Unit) {
        // Every emission replaces userState, which both MainContent and the scaffold content read.
        launch { activity.accountViewModel.userMeFlow.collect { userState.value = it } }
        // A credit change publication updates the balance shown; credits received also open the
        // sheet that tells of them (spent credits have no sheet).
        launch {
            activity.sharedViewModel.creditChangeFlow.collect {
                creditChangeResource.value = it
                // A null payload counts as amount 0 and opens no sheet; for example, amount 50
                // opens it and amount -10 does not.
                if ((it.data?.amount ?: 0) > 0) showCreditSheet.value = true
                // Runs after the resource is set, so the updater sees this publication, not the
                // previous one.
                UserCreditUpdater(creditChangeResource, showAds, userState, activity).run()
            }
        }
        // Deep links, and the back stack that hides the free-message button on its own screen.
        MainActivityStartupCoroutine(activity, navController, freeMessageButtonVisible).run()
    }

    // The banner view is loaded once into the container that MainContent shows.
    DisposableEffect(adContainer) {
        adContainer.addView(WrappedAdSdk.getService().loadBannerAd(activity, BannerAdListener(activity, adContainer)))
        // AdViewFactory is invoked with the DisposableEffectScope, and its result, cast to
        // AdViewDisposable, runs when adContainer changes or the screen leaves composition; the
        // cast throws if the factory returns another type.
        AdViewFactory(adContainer, 0).invoke(this) as AdViewDisposable
    }

    // The two visibility flags start true and are remembered here, so every descendant shares the
    // same pair for this screen's lifetime.
    CompositionLocalProvider(
        LocalBottomBarVisible provides remember { mutableStateOf(true) },
        LocalAdBannerVisible provides remember { mutableStateOf(true) },
    ) {
        // The body gets the scaffold's padding by invoking the content that
        // MainActivityScaffoldContent returns with paddingValues.
        Scaffold(
            bottomBar = { MainContent(activity, navController, showCharacterSheet, userState, adContainer) }
        ) { paddingValues ->
            MainActivityScaffoldContent(
                bottomSheetState = rememberModalBottomSheetState(),
                showCreditSheet = showCreditSheet,
                creditChangeResource = creditChangeResource,
                showDownloadDialog = showDownloadDialog,
                showNotificationDialog = showNotificationDialog,
                showCharacterDialog = showCharacterDialog,
                characterState = character,
                showCharacterSheet = showCharacterSheet,
                characterSheetState = rememberModalBottomSheetState(),
                pagingItems = pagingItems,
                sheetVisible = simulinkSheetVisible,
                modalSheetState = rememberModalBottomSheetState(),
                layoutDirection = LocalLayoutDirection.current,
                navController = navController,
                snackbarHostState = snackbarHostState,
                coroutineScope = coroutineScope,
                activity = activity,
                userState = userState,
            )(paddingValues)
        }
    }
}
