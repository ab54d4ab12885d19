/*
 * Supplies top-level composable lambdas for lazy list items: three section titles read from string
 * resources, a trending carousel loading state, two kinds of placeholder item and a progress bar.
 * Because they are top-level vals, each lambda is one shared instance that is reused wherever it
 * is passed.
 */
package com.velneno.explore.presentation.explore

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.solratia.common_compose.presentation.character.CharacterItemPlaceholder
import com.solratia.common_compose.presentation.component.ProgressBar
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

val trendingTitleLambda: @Composable LazyItemScope.() -> Unit = {
    HeaderItemTitle(title = stringResource(id = R.string.explorer_headerItem_title_trending))
}
val headerItemLambda: @Composable LazyItemScope.() -> Unit = {
    TrendingCarouselLoadingState(Modifier)
}
val communityCastTitleLambda: @Composable LazyItemScope.() -> Unit = {
    HeaderItemTitle(title = stringResource(id = R.string.explorer_headerItem_title_community_cast))
}
/**
 * The index is ignored, so every position renders an identical placeholder. characterItemLambda
 * below behaves the same way.
 */
val exploreItemsLambda: @Composable LazyItemScope.(index: Int) -> Unit = {
    communityCastItemPlaceholder()
}

val exploreTitleLambda: @Composable LazyItemScope.() -> Unit = {
    HeaderItemTitle(title = stringResource(id = R.string.explorer_headerItem_title_explore))
}

val characterItemLambda: @Composable LazyItemScope.(index: Int) -> Unit = {
    CharacterItemPlaceholder()
}

val progressBarLambda: @Composable LazyItemScope.() -> Unit = {
    ProgressBar()
}
