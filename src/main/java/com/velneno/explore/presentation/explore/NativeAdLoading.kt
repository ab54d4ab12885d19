/*
 * Adds native ad slots until there is one per adInterval paged items, building a listener and
 * starting a load for each new slot. The slots and retry counts live in caller-owned lists that
 * the listeners write into later. Nothing happens for ad-free users, an empty list or a
 * non-positive interval.
 */
package com.velneno.explore.presentation.explore

import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.paging.compose.LazyPagingItems
import com.velneno.common.presentation.SharedViewModel
import com.velneno.common.presentation.ad.WrappedAdService
import kotlinx.coroutines.CoroutineScope

internal suspend fun loadNativeAds(
    sharedViewModel: SharedViewModel,
    items: LazyPagingItems<*>,
    adInterval: Int,
    nativeAds: MutableList<FrameLayout?>,
    adRetryCounts: MutableList<Double>,
    adService: WrappedAdService,
    activity: ComponentActivity,
    viewModel: ExploreViewModel,
    scope: CoroutineScope,
) {
    if (sharedViewModel.isAdFree.value) return
    if (items.itemCount <= 0) return
    // This guard also keeps the integer divisions below from dividing by zero.
    if (adInterval <= 0) return

    // One native ad slot per adInterval items
    if (nativeAds.size < items.itemCount / adInterval) {
        // Example: 25 items with an interval of 10 need 2 slots; if 1 already exists, one more is
        // added.
        val adNeeded = items.itemCount / adInterval - nativeAds.size
        for (i in 0 until adNeeded) {
            // The slot is appended before the listener is built, because the listener takes the
            // last index as its own.
            nativeAds.add(null)
            adRetryCounts.add(0.0)

            val nativeAdId = viewModel.nativeAdConfig.size
            val listener = NativeAdLoadListener(
                nativeAds = nativeAds,
                retryCounts = adRetryCounts,
                viewModel = viewModel,
                scope = scope,
                adService = adService,
            )

            adService.createNativeAd(activity, nativeAdId, listener)
            // The load starts for the index just appended, which matches the listener's adIndex.
            adService.loadNativeAd(nativeAds.size - 1)
        }
    }
}
