/*
 * Compose UI for the explore screen, built as one lazy list: a display-only search bar that sends
 * taps to search, then header rows, then either the special characters or the paged character
 * grid. The header rows (trending carousel, unfiltered CTA, category tabs, community cast) live in
 * a snapshot list that the view model refills whenever the loaded characters change.
 * ExploreViewModel and SharedViewModel are both taken from the hosting activity, so their flows
 * drive the whole screen. The selected category id picks the list body. If that id is missing from
 * the tab list, the screen falls back to the first fixed tab and refreshes paging.
 */
@file:JvmName("ExplorerFragmentKt")

package com.velneno.explore.presentation.explore

import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.compose.foundation.layout.Box as LayoutBox
import androidx.compose.foundation.layout.wrapContentSize
import com.solratia.common_compose.presentation.Box
import com.solratia.common_compose.presentation.noRippleClickable
import com.solratia.common_compose.presentation.component.CustomSearchBar
import com.solratia.common_compose.presentation.component.LocalBottomBarVisible
import com.solratia.common_compose.presentation.component.LocalAdBannerVisible
import com.solratia.common_compose.presentation.component.VelneNoPullToRefreshBox
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.solratia.common_compose.presentation.character.PurchasableCharacterUiModel
import com.solratia.common_compose.presentation.getTextSizeResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.CategoryDomainEntity
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.common.presentation.SharedViewModel
import com.velneno.common.presentation.ad.WrappedAdSdk
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.launch

/**
 * Title above a header row, inset by the explore screen's horizontal padding so it lines up with
 * the search bar and the other rows.
 */
@Composable
fun HeaderItemTitle(title: String) {
    TextWithFontWeight(
        text = title,
        modifier =
            Modifier.padding(
                start = dimensionResource(R.dimen.paddingHorizontal_explore_parentView),
                top = dimensionResource(R.dimen.paddingTop_explorer_headerItem_title),
            ),
        color = colorResource(R.color.textColor_explorer_headerItem),
        fontSize = getTextSizeResource(R.dimen.textSize_explorer_headerItem_title),
    )
}

/**
 * The search bar at the top of the list. It is display-only: it is disabled, always shows an empty
 * query and ignores edits; taps reach the caller's [modifier] on the overlay box.
 */
@Composable
fun ExploreSearchBar(modifier: Modifier) {
    // Wraps its content, so the overlay sized by matchParentSize below covers exactly the padded
    // search bar.
    LayoutBox(modifier = Modifier.wrapContentSize()) {
        CustomSearchBar(
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(R.dimen.paddingHorizontal_explore_parentView),
                    vertical = dimensionResource(R.dimen.paddingVertical_explore_searchBar)
                )
                .fillMaxWidth(),
            hint = stringResource(R.string.explorer_searchBar_hint),
            value = "",
            enabled = false,
            onValueChange = remember { {} },
        )
        // Drawn after the search bar, so it sits on top and gets taps even though the bar itself
        // is disabled.
        LayoutBox(modifier = modifier.matchParentSize())
    }
}

/**
 * Root of the explore screen; every navigation callback here gets an id, an optional name and
 * EntryPoint.EXPLORE.
 */
@Composable
internal fun ExploreScreen(
    navigateToCharDetail: (String, String?, EntryPoint) -> Unit,
    navigateToSearch: () -> Unit,
    navigateToCommunityCast: (String, String?, EntryPoint) -> Unit,
) {
    // These shared flags are written on every recomposition, so the bottom bar and the ad banner
    // are shown again whenever this screen recomposes.
    LocalBottomBarVisible.current.value = true
    LocalAdBannerVisible.current.value = true

    // The cast throws if the composition is not hosted by a ComponentActivity, and both view
    // models below are scoped to that activity.
    val context = (LocalContext.current as ComponentActivity)
    val lifecycleOwner = LocalLifecycleOwner.current

    val exploreViewModel = hiltViewModel<ExploreViewModel>(context)
    val sharedViewModel = hiltViewModel<SharedViewModel>(context)
    val coroutineScope = rememberCoroutineScope()

    // Read once per composition lifetime. A missing config becomes 0, and later config changes are
    // not picked up. The first is the number of taps per interstitial, the second the number of
    // characters per native ad.
    val interstitialAdDelay = remember { exploreViewModel.interAdConfig.tapPerAd ?: 0 }
    val nativeAdInterval = remember { exploreViewModel.nativeAdConfig.charPerAd ?: 0 }
    // Fetched once and reused for both interstitial and native ad loading.
    val adService = remember { WrappedAdSdk.getService() }
    val searchShortHand =
        remember {
            // Remembered without keys, so only the first navigateToSearch is used, even if a later
            // composition passes a different lambda.
            Modifier.noRippleClickable(
                true,
                navigateToSearch,
            )
        }

    // Snapshot state, so the LazyColumn shows each refill by updateHeaderItems (the category
    // tabs included) as soon as it is made.
    val headerItems = remember { mutableStateListOf<ExploreHeaderItem>() }

    // Plain list, not snapshot state; updateHeaderItems fills it, and changes to it alone do not
    // trigger recomposition.
    val carouselCharacterItems = remember { arrayListOf<CharacterDomainEntity>() }

    // Loaded native ads, one slot per nativeAdInterval characters, and each slot's retry count.
    val nativeAds = remember { arrayListOf<FrameLayout?>() }
    // Holds one count per slot in nativeAds; loadNativeAds reads and updates both lists.
    val nativeAdRetryCounts = remember { arrayListOf<Double>() }

    // Prepares an interstitial for free users once per entry, and releases the ads when the
    // screen leaves composition.
    DisposableEffect(Unit) {
        ExploreDisposableEffect(
            sharedViewModel, exploreViewModel, interstitialAdDelay, adService, context, lifecycleOwner, coroutineScope
        ).invoke(this)
    }
    // May include null placeholders for pages not yet loaded; itemCount counts them too.
    val characters = exploreViewModel.paginatedCharacters.collectAsLazyPagingItems()
    val selectedCategory =
        exploreViewModel.selectedCategory.collectAsStateWithLifecycle()
    val liveEntitled =
        sharedViewModel.entitled.collectAsStateWithLifecycle()
    val showUnfilterTabCta =
        sharedViewModel.showUnfilteredCta.collectAsStateWithLifecycle(false)
    val specialCharacters =
        exploreViewModel.specialCharacters.collectAsStateWithLifecycle()
    val specialCharactersState =
        remember {
            // Recomputes only when the special-characters resource changes, and keeps its status
            // and message. Purchased characters come first, and order within each group is kept:
            // for [A unbought, B bought, C unbought] the result is [B, A, C].
            derivedStateOf {
                val originResourceData = specialCharacters.value
                Resource(
                    status = originResourceData.status,
                    data =
                        originResourceData.data?.let { characters ->
                            val acquired = arrayListOf<PurchasableCharacterUiModel>()
                            val unacquired = arrayListOf<PurchasableCharacterUiModel>()

                            characters.forEach {
                                if (it.character.purchased) {
                                    acquired.add(it)
                                } else {
                                    unacquired.add(it)
                                }
                            }

                            acquired + unacquired
                        },
                    message = originResourceData.message,
                )
            }
        }

    val categories =
        exploreViewModel.categories.collectAsStateWithLifecycle()
    val filterTabs =
        remember(liveEntitled.value) {
            if (exploreViewModel.showUnfilterTabCta && !liveEntitled.value) {
                listOf(
                    CategoryDomainEntity(
                        displayName = context.getString(R.string.explorer_headerItem_category_default),
                        id = "all",
                    ),
                    CategoryDomainEntity(
                        displayName = context.getString(R.string.all_category_nsfw),
                        id = "unfiltered",
                    ),
                    CategoryDomainEntity(
                        displayName = context.getString(R.string.explorer_headerItem_category_special),
                        id = "special",
                    ),
                )
            } else {
                listOf(
                    CategoryDomainEntity(
                        displayName = context.getString(R.string.explorer_headerItem_category_default),
                        id = "all",
                    ),
                    CategoryDomainEntity(
                        displayName = context.getString(R.string.explorer_headerItem_category_special),
                        id = "special",
                    ),
                )
            }
        }

    // The server's categories follow the fixed tabs.
    val categoryTabs = filterTabs + categories.value.data.orEmpty()

    val communityCast = exploreViewModel.communityCast.collectAsStateWithLifecycle()

    // Runs again whenever the loaded snapshot changes. An interstitial is preloaded once the item
    // count passes the configured tap count: with a delay of 10, 11 or more items trigger it. With
    // a missing config (0), any non-empty list triggers it.
    LaunchedEffect(characters.itemSnapshotList) {
        exploreViewModel.updateHeaderItems(
            headerItems = headerItems,
            carouselItems = carouselCharacterItems,
            characters = characters.itemSnapshotList.items,
            entitled = sharedViewModel.entitled.value,
        )
        if (characters.itemCount > interstitialAdDelay) {
            coroutineScope.launch {
                adService.loadInterstitialAd(context, true)
            }
        }
    }
    // Free users get one native ad slot per nativeAdInterval loaded characters.
    LaunchedEffect(characters.itemCount) {
        // Runs again whenever the item count grows or shrinks, including when placeholders arrive.
        loadNativeAds(
            sharedViewModel, characters, nativeAdInterval, nativeAds, nativeAdRetryCounts, adService, context,
            exploreViewModel, coroutineScope
        )
    }
    // Copies the flow value into the view model field that filterTabs reads.
    LaunchedEffect(showUnfilterTabCta.value) {
        exploreViewModel.showUnfilterTabCta = showUnfilterTabCta.value
    }
    // When categories or entitlement change, an id that is no longer a tab is reset to "all" and
    // paging is refreshed. This happens, for example, with "unfiltered" after the user becomes
    // entitled. The check uses categoryTabs from the composition that launched the effect.
    LaunchedEffect(categories.value, liveEntitled.value) {
        if (categoryTabs.none { it.id == selectedCategory.value }) {
            exploreViewModel.addSelectedCategory(filterTabs.first().id)
            characters.refresh()
        }
    }

    // A link elsewhere (the profile's special link, the NSFW sheet) may force the category shown.
    LaunchedEffect(categories.value) {
        // Each launch wraps the current values in fresh states that nothing else here reads, so
        // writes made by handleCategoryResource to them do not reach this composable.
        @Suppress("UNCHECKED_CAST")
        handleCategoryResource(
            mutableStateOf(categories.value as Resource<List<CategoryDomainEntity>>), sharedViewModel, exploreViewModel,
            mutableStateOf(selectedCategory.value), mutableStateOf(sharedViewModel.nsfw.value), categoryTabs, mutableStateOf(false), characters, context
        )
    }

    val listState = rememberLazyListState()
    // A second tap on the Explore tab scrolls the list back to the top.
    LaunchedEffect(Unit) { ExploreScreenEffect(lifecycleOwner, coroutineScope, listState).invoke(this) }
    // repeatOnLifecycle starts the block on each resume, so every return to the screen scrolls the
    // list back to the top.
    LaunchedEffect(Unit) {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            coroutineScope.launch {
                listState.scrollToItem(0)
            }
        }
    }
    // The indicator shows while paging, categories or special characters load. Pull-to-refresh
    // reloads paging and categories but not special characters.
    VelneNoPullToRefreshBox(
        refreshing =
            characters.loadState.refresh == LoadState.Loading ||
                categories.value.isLoading ||
                specialCharacters.value.isLoading,
        onRefresh = {
            characters.refresh()
            exploreViewModel.loadCategories()
        },
        modifier =
            Modifier
                .background(colorResource(R.color.bgColor_explore_parentView), RectangleShape)
                .systemBarsPadding(),
    ) {
        LazyColumn(
            state = listState,
        ) {
            item {
                ExploreSearchBar(modifier = searchShortHand)
            }

            // Reading size and entries of the snapshot list makes these rows follow each refill.
            items(headerItems.size) { index ->
                when (val headerItem = headerItems[index]) {
                    is ExploreHeaderItem.Carousel -> {
                        TrendingCarousel(
                            headerItem.items,
                            Modifier,
                            CharacterClickHandler(
                                coroutineScope, sharedViewModel, exploreViewModel, context,
                                { id -> navigateToCharDetail(id, null, EntryPoint.EXPLORE) }, 0
                            ),
                        )
                    }
                    is ExploreHeaderItem.CoinCTA -> {
                        // The CTA only switches the category to "unfiltered"; it does not
                        // navigate.
                        UnfilteredCTA(Modifier) {
                            exploreViewModel.addSelectedCategory("unfiltered")
                        }
                    }
                    is ExploreHeaderItem.Categories -> {
                        // Passes the same merged tab list used by the fallback check above, so the
                        // selection and the shown tabs agree.
                        Categories(
                            categoryTabs.toPersistentList(),
                            selectedCategory.value,
                        ) { key ->
                            exploreViewModel.addSelectedCategory(key)
                        }
                    }
                    is ExploreHeaderItem.CommunityCast -> {
                        HeaderItemTitle(stringResource(R.string.explorer_headerItem_communities))
                        CommunityCastRowSection(communityCast, sharedViewModel, context, coroutineScope) { id ->
                            navigateToCommunityCast(id, null, EntryPoint.EXPLORE)
                        }
                    }
                }
            }

            // Special characters render from the derived state, with purchased ones first; any
            // other id renders the paged grid.
            if (selectedCategory.value == "special") {
                val specialCharacterItems = specialCharactersState.value.data.orEmpty()
                items(specialCharacterItems.size) { index ->
                    SpecialCharacterItem(specialCharacterItems[index]) { id, alias ->
                        navigateToCharDetail(id, alias, EntryPoint.EXPLORE)
                    }
                }
            } else {
                // Null entries are placeholders for pages not yet loaded, and they render nothing.
                // Free users get a native ad after every nativeAdInterval characters.
                val gridItems = ExploreGridItems(
                    characters, liveEntitled, nativeAdInterval, coroutineScope, sharedViewModel, exploreViewModel,
                    context, { id -> navigateToCharDetail(id, null, EntryPoint.EXPLORE) }, nativeAds
                )
                // The count includes placeholders; ExploreGridItems decides per index what to
                // draw.
                items(characters.itemCount) { index ->
                    with(gridItems) { Content(index) }
                }
            }
        }
    }
}

/** The category tabs; a tap passes the tapped category's id to [onClick]. */
@Composable
fun Categories(
    categories: PersistentList<CategoryDomainEntity>,
    selectedCategoryId: String,
    onClick: (String) -> Unit,
) {
    // The second value from the list callback is dropped; only the id is passed on.
    ExploreCategoryList(categories, selectedCategoryId) { id, _ -> onClick(id) }
}

/** One special (paid) character; a tap passes its id and name to [onTap]. */
@Composable
fun SpecialCharacterItem(
    character: PurchasableCharacterUiModel,
    onTap: (String, String) -> Unit,
) {
    // Passes the character's display name as the alias for the detail screen.
    SpecialCharacterCarouselItem(character, Modifier) { onTap(it.id, it.displayName) }
}

@Composable
fun TrendingCarousel(
    items: PersistentList<CharacterDomainEntity>,
    modifier: Modifier,
    navigateToCharDetail: (String, String) -> Unit,
) {
    // Pages are keyed by character id, and lazy layouts throw on duplicate keys, so items must not
    // repeat an id.
    val pagerState = rememberPagerState(initialPage = 2, pageCount = { items.size })

    // Half an item width on each side: with a 200dp item, 100dp of padding is added on the left
    // and the right.
    val contentPadding = dimensionResource(R.dimen.size_explorer_carouselItem_characterImage) / 2
    val paddingVertical = dimensionResource(R.dimen.paddingVertical_explore_trendingCarousel)

    HorizontalPager(
        state = pagerState,
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(contentPadding, paddingVertical, contentPadding, paddingVertical),
        pageSize = PageSize.Fixed(dimensionResource(R.dimen.size_explorer_carouselItem_characterImage)),
        key = { page -> items[page].id },
    ) { page ->
        SpecialCharacterCarouselItem(PurchasableCharacterUiModel(items[page], null), Modifier) {
            navigateToCharDetail(it.id, it.displayName)
        }
    }

    // targetPage is read during composition, so a new target recomposes and relaunches the effect,
    // which then animates the pager to that page.
    val targetPage = pagerState.targetPage
    LaunchedEffect(targetPage) {
        pagerState.animateScrollToPage(pagerState.targetPage)
    }
}

@Composable
fun TrendingCarouselLoadingState(modifier: Modifier) {
    // Placeholder pager with a fixed page count of two, shown while carousel data is missing.
    val pagerState =
        rememberPagerState(initialPage = 2, pageCount = { 2 })
    // Centres one item on screen: with a 360dp screen and a 200dp item, each side gets (360 - 200)
    // / 2 = 80dp.
    val contentPadding: Dp =
        (LocalConfiguration.current.screenWidthDp.dp - dimensionResource(R.dimen.size_explorer_carouselItem_characterImage)) / 2

    val paddingVertical = dimensionResource(R.dimen.paddingVertical_explore_trendingCarousel)

    HorizontalPager(
        state = pagerState,
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(contentPadding, paddingVertical, contentPadding, paddingVertical),
    ) { page ->
        TrendingCarouselLoadingItem(pagerState, page)
    }

    val targetPage = pagerState.targetPage
    // Same settling step as in TrendingCarousel, keyed on the target page.
    LaunchedEffect(targetPage) {
        pagerState.animateScrollToPage(pagerState.targetPage)
    }
}

/**
 * CTA row that offers the unfiltered category; onClick is handed to the shared box content.
 */
@Composable
fun UnfilteredCTA(
    modifier: Modifier,
    onClick: () -> Unit,
) {
    Box(modifier) {
        UnfilteredCtaBoxContent(onClick)
    }
}
