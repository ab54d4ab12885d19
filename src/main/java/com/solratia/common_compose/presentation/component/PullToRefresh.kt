/*
 * Wraps the Material 3 pull-to-refresh container with the app's own indicator colour. A pull calls
 * onRefresh, but the spinner follows only the refreshing flag the caller passes in, so the caller
 * must set it back to false. The container and the indicator share one PullToRefreshState, so the
 * indicator tracks the drag the container measures.
 */
package com.solratia.common_compose.presentation.component

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

/**
 * alignment places the content only, since the indicator always pins itself to TopCenter.
 */
@Composable
fun VelneNoPullToRefreshBox(
    refreshing: Boolean,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
    state: PullToRefreshState = rememberPullToRefreshState(),
    alignment: Alignment = Alignment.TopStart,
    content: @Composable (BoxScope.() -> Unit),
) {
    // modifier, state and alignment are passed by position, so they must stay in the library's
    // order of modifier, state, then content alignment.
    androidx.compose.material3.pulltorefresh.PullToRefreshBox(
        isRefreshing = refreshing,
        onRefresh = onRefresh,
        modifier,
        state,
        alignment,
        indicator = {
            PullToRefreshDefaults.Indicator(
                state = state,
                isRefreshing = refreshing,
                modifier = Modifier.align(Alignment.TopCenter),
                containerColor = colorResource(R.color.bgColor_refreshContainer)
            )
        },
        content = content
    )
}
