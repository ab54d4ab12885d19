/*
 * Renders a paged list of community characters filtered by category, with a back button, category
 * chips and pull-to-refresh. For non-premium users it also inserts a native ad container after
 * every N-th character and sets up an interstitial ad on first launch. Native ad state lives in
 * two remembered lists: initNativeAdAttempts holds one loaded ad view per slot and
 * nativeRetryCountList holds that slot's retry count, and both grow together as more items page
 * in. The effects react to separate inputs. Becoming premium destroys ads, and the first launch
 * resets the view model and applies the incoming category. A change in item count creates new
 * native ad slots, and an unknown selected category falls back to "all". Leaving composition
 * destroys the ads.
 */
package com.velneno.explore.presentation.communitycast

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import com.solratia.common_compose.presentation.MaxSizeColumn
import com.solratia.common_compose.presentation.MaxWidthRow
import com.solratia.common_compose.presentation.component.LocalBottomBarVisible
import com.solratia.common_compose.presentation.component.LocalAdBannerVisible
import com.solratia.common_compose.presentation.component.Text
import com.solratia.common_compose.presentation.component.VelneNoPullToRefreshBox
import com.solratia.common_compose.presentation.getTextSizeResource
import com.velneno.account.presentation.profileDetail.CharacterDetailAction
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.domain.entity.CategoryDomainEntity
import com.velneno.common.presentation.SharedViewModel
import com.velneno.common.presentation.ad.WrappedAdSdk
import com.velneno.common.presentation.ad.WrappedNativeAdListener
import com.velneno.core.presentation.CharDetailNavigation
import com.velneno.core.presentation.NavigationAction
import com.velneno.explore.presentation.explore.CommunityCastCharacterItem
import com.velneno.explore.presentation.explore.ExploreCategoryList
import com.velneno.explore.presentation.explore.ExploreViewModel
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlin.math.min
import kotlin.math.pow
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Ad listener callbacks launch their retry coroutines in the composition-bound scope below, so
 * pending retries are cancelled when this screen leaves composition.
 */
@SuppressLint("CoroutineCreationDuringComposition")
@Composable
fun CommunityCastScreen(
    categoryId: String,
    onBack: NavigationAction,
    navigateToCharDetail: CharDetailNavigation
){
    val isBottomBarVisible = LocalBottomBarVisible.current
    // These flags are written on every recomposition, so this screen always hides the bottom bar
    // and shows the ad banner.
    isBottomBarVisible.value = false
    val isAdBannerVisible = LocalAdBannerVisible.current
    isAdBannerVisible.value = true

    // The cast requires the hosting context to be a ComponentActivity. It is used as the view
    // model store owner, so ExploreViewModel and SharedViewModel are shared at activity level,
    // while CommunityCastViewModel uses the default owner.
    val context = LocalContext.current as ComponentActivity
    val scope = rememberCoroutineScope()

    val viewModel: ExploreViewModel = hiltViewModel(viewModelStoreOwner = context)
    val communityCastViewModel: CommunityCastViewModel = hiltViewModel()

    val sharedViewModel: SharedViewModel = hiltViewModel(viewModelStoreOwner = context)

    // --- Refresh Logic ---
    // Use a state variable to track if it's the first launch
    val isFirstLaunch = rememberSaveable { mutableStateOf(true) }

    // cached hot config values for native ad & inter ad
    val numberItemPerRowWhenShowNativeAd = remember { viewModel.nativeAdConfig.charPerAd ?: 0 }
    // Both ad configs are read once and kept for the life of this composition. A null charPerAd
    // becomes 0, which turns off every native ad slot through the maxLength > 0 guard and the
    // per-row check below.
    val numberRequestToShowInterAd = remember { viewModel.interAdConfig.tapPerAd ?: 0 }

    // initialize global objects
    // - ad service
    val adService = remember { WrappedAdSdk.getService() }

    // - private member vars
    val initNativeAdAttempts = remember { arrayListOf<FrameLayout?>() }
    // Parallel to initNativeAdAttempts: slot i keeps its retry count at index i, so both lists
    // must always be appended together.
    val nativeRetryCountList = remember { arrayListOf<Double>() }

    // The extra "all" category, labelled from resources, is appended after the loaded categories
    // when the chips are built.
    val categoryList = remember { listOf<CategoryDomainEntity>(
        CategoryDomainEntity(
            displayName = context.getString(R.string.explorer_headerItem_category_default),
            id = "all"
        )
    ) }

    // get flow
    val isPremiumState = sharedViewModel.isPremium.collectAsStateWithLifecycle()
    val selectedCategoryState = communityCastViewModel.category.collectAsStateWithLifecycle()
    val categoriesState = viewModel.categories.collectAsStateWithLifecycle()
    val charactersState = communityCastViewModel.pagedCharacters.collectAsLazyPagingItems()


    // Turning premium destroys any native and interstitial ads already created. Turning
    // non-premium again recreates nothing here, because native slots are only added when the item
    // count changes.
    LaunchedEffect(isPremiumState.value) {
        if (isPremiumState.value) {
            adService.destroyNativeAds()
            adService.destroyInterstitialAd()
        }
    }

    // The effect is keyed on Unit, so its body runs each time the screen enters composition. The
    // rememberSaveable flag limits the reset to the first entry, and the flag survives
    // configuration changes.
    DisposableEffect(Unit) {
        if (isFirstLaunch.value) {
            // Run your first-launch logic
            // scroll list to top
            communityCastViewModel.scrollToTop = true
            // Marks the list to scroll back to the top and resets the view model state before any
            // incoming category is applied.
            communityCastViewModel.reset()

            // reload category
            if (categoryId.isNotBlank()) {
                // A blank categoryId leaves the category as reset() left it.
                communityCastViewModel.updateCategory(categoryId)
            }
            // reload interstitial ad -- if not premium
            if (!isPremiumState.value){
                // shouldShowInterAd receives the taps-per-ad threshold, and the interstitial is
                // only built inside its onNewClick callback.
                viewModel.shouldShowInterAd(numberRequestToShowInterAd, onNewClick = {
                    // create intersitial ad click listener
                    val actionInterAdClickListener = CommunityCastInterstitialListener(
                        retryCount = Ref.DoubleRef().apply {
                            // The listener's counter starts from the retry count stored in
                            // SharedViewModel. Because the Ref holds a primitive copy, its later
                            // increments do not change the SharedViewModel value.
                            this.element = sharedViewModel.interstitialAdRetryCount
                        },
                        viewModel = viewModel,
                        scope = scope,
                        adService = adService,
                        activity = context,
                        reloadAd = true // reload
                    )

                    // pass the click listener onto build interstitial ad
                    adService.createInterstitialAd(context, actionInterAdClickListener)
                })
            }
            // Set to false after the first run
            isFirstLaunch.value = false
        }

        // onDisposeEffect
        onDispose {
            // Leaving composition tears down the interstitial and native ads that this screen
            // created.
            WrappedAdSdk.getService().destroyInterstitialAd()
            adService.destroyNativeAds()
            adService.destroyInterstitialAd()
        }
    }

    // init native ads for newly loaded items
    LaunchedEffect(charactersState.itemCount) {
        // A count above zero means at least one page has arrived, so nothing runs for an empty
        // list.
        val isLoadlMoreCompleted = charactersState.itemCount > 0

        if (isPremiumState.value.not() && isLoadlMoreCompleted) {
            val maxLength = numberItemPerRowWhenShowNativeAd

            // only executable when numberItemPerRow > 0 && excessAdNumberToShow > 0
            if (maxLength > 0) {
                // calculate ad to show
                val adNumberToShow = charactersState.itemCount.div(maxLength)
                // Example with 5 items per ad: 23 items give 23 / 5 = 4 slots, and if 2 slots
                // already exist, 2 more are created. Integer division means a trailing partial row
                // adds no slot, and a shrinking count never removes slots.
                val excessAdNumberToShow = adNumberToShow - initNativeAdAttempts.size

                if (excessAdNumberToShow > 0) {
                    // init native ads and load first ad
                    val excessAdToShowRange = (0 until excessAdNumberToShow)

                    excessAdToShowRange.forEach {
                        // The slot starts as null until its ad loads. Appending it first makes idx
                        // below point at this new slot.
                        initNativeAdAttempts.add(null)
                        nativeRetryCountList.add(0.0)

                        // create ad listener
                        val adId = viewModel.nativeAdConfig.size
                        val idx = initNativeAdAttempts.size - 1

                        val actionNativeAdClickListener = object: WrappedNativeAdListener {
                            // Stores the view in its slot so that a later update of the matching
                            // AndroidView row can attach it, and clears that slot's retry count.
                            override fun onNativeAdLoaded(adView: FrameLayout?) {
                                // success callback
                                initNativeAdAttempts[idx] = adView
                                nativeRetryCountList[idx] = 0.0
                            }

                            override fun onNativeAdLoadFailed(error: String) {
                                // reset ad at index
                                if (error.contains("No fill.")) {
                                    viewModel.dataDogLogger.d("CommunityCastScreen - initNativeAdLoader - onNativeAdLoadFailed(): $error")
                                } else {
                                    viewModel.dataDogLogger.i("CommunityCastScreen - initNativeAdLoader - onNativeAdLoadFailed(): $error")
                                }

                                // Unlike the interstitial listener, each slot gets at most
                                // maxRetryAttemptNativeAd retries. The delay is 2^min(6, count)
                                // seconds, for example 2 s, 4 s and 8 s after the first three
                                // failures.
                                val maxRetry = viewModel.maxRetryAttemptNativeAd
                                if (nativeRetryCountList[idx] < maxRetry){
                                    nativeRetryCountList[idx]++
                                    val backOffDelayMillis = TimeUnit.SECONDS.toMillis(
                                        2.0.pow(min(6.0, nativeRetryCountList[idx])).toLong()
                                    )

                                    scope.launch {
                                        delay(backOffDelayMillis)
                                        if (isActive) {
                                            // The retry reloads by the same slot index idx that
                                            // the failed load used.
                                            adService.loadNativeAd(idx)
                                        }
                                    }
                                }
                            }
                        }

                        adService.createNativeAd(context, adId, actionNativeAdClickListener)
                        // The first load for the new slot starts immediately, using the index of
                        // the slot just added, which equals idx.
                        adService.loadNativeAd(initNativeAdAttempts.size - 1)
                    }
                }
            }
        }
    }

    // fall back to default category if selected category does not exist
    LaunchedEffect(selectedCategoryState.value) {
        if (selectedCategoryState.value.isNotBlank()){
            // create a fallback method to handle if selected category is not existed in the category list
            // 1. get category list
            // 2. check if category is selected
            // 3. if not, choose default category
            val categories = categoriesState.value.data
            // The check only runs when categories have data. While they are loading or empty, an
            // unknown selection is kept, and this effect re-runs only when the selection changes,
            // not when the categories finish loading.
            if (categories != null && categories is List<*> && categories.isNotEmpty()){
                val selectedCategoryId = selectedCategoryState.value

                if (selectedCategoryId != "all"){
                    // get selected category
                    val selectedCategory = categories.find {
                        it is CategoryDomainEntity && it.id == selectedCategoryId
                    }

                    // selected category is not found -> select default category
                    if (selectedCategory == null) {
                        // A selected id that is absent from the loaded list is replaced by "all",
                        // which re-triggers this effect, and that run then exits at the "all"
                        // check.
                        communityCastViewModel.selectCategory("all")
                    }
                }
            }
        }
    }

    // The refresh indicator shows while the paging refresh or the category load is in progress.
    // Pulling to refresh reloads only the characters, not the categories.
    VelneNoPullToRefreshBox(
        refreshing = charactersState.loadState.refresh == LoadState.Loading|| categoriesState.value.isLoading,
        onRefresh = {
            charactersState.refresh()
        },
        modifier = Modifier
            .background(
                color = colorResource(R.color.bgColor_explore_parentView)
            )
            .safeDrawingPadding()
    ) {
        MaxSizeColumn(
            modifier = Modifier.padding(
                top = dimensionResource(R.dimen.paddingTop_all_parentView)
            )
        ) {
            MaxWidthRow(
                vertical = Alignment.CenterVertically,
                content = {
                    IconButton(
                        onClick = onBack
                    ) {
                        Icon(
                            imageVector = Icons.Filled.ArrowBack,
                            contentDescription = null
                        )
                    }
                    Text(
                        text = stringResource(R.string.explorer_headerItem_title_community_cast),
                        color = colorResource(R.color.textColor_all_title),
                        fontSize = getTextSizeResource(
                            id = R.dimen.textSize_heading3_compose
                        )
                    )
                }
            )

            // append default category to the loaded categories
            val categories = if (categoriesState.value.isSuccess) {
                // On success the "all" entry is placed after the loaded categories. Any other
                // state shows no chips.
                categoriesState.value.data!! + categoryList
            } else {
                emptyList()
            }
            // Until the view model holds a selection, the categoryId argument is shown as
            // selected.
            val categoryIdValue = if (selectedCategoryState.value.isNotBlank()) selectedCategoryState.value else categoryId

            // category list
            ExploreCategoryList(
                categories = categories,
                selectedCategoryId = categoryIdValue,
                onClickCategory = { id, _ -> communityCastViewModel.selectCategory(id) }
            )

            // display complete list of character list
            LazyColumn {
                // Reading charactersState[index] also lets Paging load pages near this index. The
                // item is null while a placeholder is shown, so a row may render only its ad
                // container.
                items(count = charactersState.itemCount) { index ->
                    val item = charactersState[index]

                    item?.let {
                        CommunityCastCharacterItem(
                            character = item,
                            onClickCharacter = CharacterDetailAction(
                                sharedViewModel,
                                viewModel,
                                context,
                                navigateToCharDetail,
                                item
                            )
                        )
                    }

                    if (isPremiumState.value.not()) {
                        // With N = 5, indices 4, 9 and 14 get an ad container, and index / N maps
                        // them to slots 0, 1 and 2.
                        if (numberItemPerRowWhenShowNativeAd > 0 && index % numberItemPerRowWhenShowNativeAd == numberItemPerRowWhenShowNativeAd - 1) {
                            // onReset hides a reused container. update then moves the slot's ad
                            // view out of its previous parent before adding it, because an Android
                            // view can have only one parent.
                            AndroidView(
                                factory = remember {
                                    { viewContext: Context ->
                                        FrameLayout(viewContext)
                                    }
                                },
                                modifier = Modifier.fillMaxWidth(1.0F),
                                onReset = remember {
                                    { adViewContainer: FrameLayout ->
                                        adViewContainer.visibility = View.INVISIBLE
                                    }
                                },
                                update = { adViewContainer ->
                                    // attach the loaded native ad of this row to the container
                                    val adView = initNativeAdAttempts.getOrNull(index.div(numberItemPerRowWhenShowNativeAd))
                                    if (adView != null && adView.parent != adViewContainer) {
                                        (adView.parent as? ViewGroup)?.removeView(adView)
                                        adViewContainer.removeAllViews()
                                        adViewContainer.addView(adView)
                                    }
                                    adViewContainer.visibility = View.VISIBLE
                                },
                            )
                        }
                    }
                }
            }
        }
    }
}
