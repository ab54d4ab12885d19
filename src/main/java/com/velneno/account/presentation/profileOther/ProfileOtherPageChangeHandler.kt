/*
 * Turns a page selection into an animated pager scroll, launched in the given scope because
 * animateScrollToPage is a suspend function.
 */
package com.velneno.account.presentation.profileOther

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ProfileOtherPageChangeHandler(
    private val pageState: PagerState,
    private val scope: CoroutineScope,
) : (Int) -> Unit {
    override fun invoke(page: Int) {
        scope.launch { pageState.animateScrollToPage(page) }
    }
}
