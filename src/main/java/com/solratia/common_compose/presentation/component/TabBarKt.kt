/*
 * Draws the app's tab bars: a horizontally scrollable row and a fixed row that shares the width
 * equally. Both rows are transparent over the tab-bar background and draw a rounded-top indicator
 * under the selected index. Their text tabs change color without a ripple. Selection is not stored
 * here: callers pass the selected index in and update it from onSelectTab. The pager overload
 * instead reads the index from the pager's current page and scrolls the pager when a tab is
 * tapped. Each tab is a NoRippleTab, which wraps a selectable Column in TabTransition; that
 * animates the content color and provides it through LocalContentColor.
 */
package com.solratia.common_compose.presentation.component

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

import com.solratia.common_compose.presentation.MaxWidthBox
import com.solratia.common_compose.presentation.getTextSizeResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

import kotlinx.coroutines.launch

/**
 * Scrollable variant. selectedTab must be a valid index into tabData, because the indicator reads
 * tabPositions[selectedTab] directly.
 */
@Composable
fun VelneNoScrollableTabBar(
    modifier: Modifier = Modifier,
    tabData: List<String>,
    selectedTab: Int,
    onSelectTab: (index: Int) -> Unit
) {
    // The background is painted here with RectangleShape, and the row's containerColor is
    // Transparent, so this color is what shows behind the tabs.
    MaxWidthBox(
        modifier = modifier.background(
            colorResource(R.color.bgColor_all_tabBar),
            shape = RectangleShape
        )
    ) {
        // This line is emitted before the tab row and aligned to the bottom, so the row is drawn
        // over it. The selected tab's indicator therefore sits on top of this full-width line.
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth(1f)
                .align(Alignment.BottomCenter),
            thickness = dimensionResource(R.dimen.divider_all_tabBar),
            color = colorResource(R.color.divideColor_all_tabBar)
        )
        // divider is emptied because the line above replaces the row's own divider. The indicator
        // gets a fixed width from width_tabScrollable_tabItem, is offset to the selected tab and
        // has only its top corners rounded.
        ScrollableTabRow(
            selectedTabIndex = selectedTab,
            containerColor = Color.Transparent,
            indicator = { tabPositions ->
                TabRowDefaults.PrimaryIndicator(
                    Modifier
                        .tabIndicatorOffset(tabPositions[selectedTab])
                        .clip(
                            shape = RoundedCornerShape(
                                topStart = dimensionResource(id = R.dimen.cornerRadius_all_tabBar_indicator),
                                topEnd = dimensionResource(id = R.dimen.cornerRadius_all_tabBar_indicator)
                            )
                        ),
                    width = dimensionResource(R.dimen.width_tabScrollable_tabItem),
                    height = dimensionResource(R.dimen.divider_all_tabBar_indicator),
                    color = colorResource(R.color.divideColor_all_tabBar_indicator_selected)
                )
            },
            divider = {},
            tabs = {
                tabData.forEachIndexed { index, s ->
                    val selected = index == selectedTab
                    // Each click reports only its own index. The tab is drawn as selected only
                    // after the caller passes that index back as selectedTab.
                    NoRippleTab(
                        selected = selected,
                        selectedContentColor = colorResource(R.color.textColor_all_tabBar_item),
                        unselectedContentColor = colorResource(R.color.textColor_all_tabBar_item_unchecked),
                        onClick = { onSelectTab(index) }
                    ) {
                        // The horizontal padding, together with the single ellipsized line, sets
                        // each scrollable tab's width from its title.
                        TextWithFontWeight(
                            modifier = Modifier.padding(
                                horizontal = dimensionResource(R.dimen.paddingHorizontal_all_tabBar_title),
                                vertical = dimensionResource(R.dimen.paddingVertical_all_tabBar_title)
                            ),
                            text = s,
                            fontSize = getTextSizeResource(id = R.dimen.textSize_all_tabBar_title),
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                }
            }
        )
    }

}

/**
 * Fixed variant: TabRow gives every tab an equal share of the width. selectedIndex must also be a
 * valid index into tabData for the indicator lookup.
 */
@Composable
fun VelneNoTabBar(
    modifier: Modifier = Modifier,
    tabData: List<String>,
    selectedIndex: Int,
    onSelectTab: (index: Int) -> Unit
) {
    // The row fills the width, and the background is applied through the modifier so the
    // transparent container shows it.
    TabRow(
        selectedTabIndex = selectedIndex,
        modifier = modifier
            .fillMaxWidth(1f)
            .background(
                colorResource(R.color.bgColor_all_tabBar),
                shape = RectangleShape
            ),
        containerColor = Color.Transparent,
        indicator = { tabPositions ->
            TabRowDefaults.SecondaryIndicator(
                Modifier
                    .tabIndicatorOffset(tabPositions[selectedIndex])
                    .clip(
                        shape = RoundedCornerShape(
                            topStart = dimensionResource(id = R.dimen.cornerRadius_all_tabBar_indicator),
                            topEnd = dimensionResource(id = R.dimen.cornerRadius_all_tabBar_indicator)
                        )
                    ),
                height = dimensionResource(R.dimen.divider_all_tabBar_indicator),
                color = colorResource(R.color.divideColor_all_tabBar_indicator_selected)
            )
        },
        divider = {},
        tabs = {
            tabData.forEachIndexed { index, s ->
                val selected = index == selectedIndex
                NoRippleTab(
                    selected = selected,
                    selectedContentColor = colorResource(R.color.textColor_all_tabBar_item),
                    unselectedContentColor = colorResource(R.color.textColor_all_tabBar_item_unchecked),
                    onClick = { onSelectTab(index) }
                ) {
                    // Only vertical padding is needed here, because TabRow already decides each
                    // tab's width.
                    TextWithFontWeight(
                        modifier = Modifier.padding(
                            vertical = dimensionResource(id = R.dimen.paddingVertical_all_tabBar_title)
                        ),
                        text = s,
                        fontSize = getTextSizeResource(id = R.dimen.textSize_all_tabBar_title),
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
        }
    )
}

/**
 * Pager-driven overload. It delegates to the index-based VelneNoTabBar, and onSelectTab defaults
 * to doing nothing, so tapping a tab only scrolls the pager.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun VelneNoTabBar(
    modifier: Modifier = Modifier,
    tabData: List<String>,
    pagerState: PagerState,
    onSelectTab: (index: Int) -> Unit = {}
) {
    // The scroll coroutines started below belong to this composition and are cancelled when it
    // leaves.
    val composableScope = rememberCoroutineScope()
    // Reading currentPage from the state means the highlight also follows swipes, and it
    // recomposes whenever the page changes.
    val currentSelected = pagerState.currentPage
    VelneNoTabBar(modifier,
        tabData,
        currentSelected
    ) {
        // The callback runs before the scroll is launched. For example, tapping tab 2 on page 0
        // reports 2 at once, while the indicator moves only as currentPage changes during the
        // animation.
        onSelectTab(it)
        // Move the pager to the tapped tab
        composableScope.launch { pagerState.animateScrollToPage(it) }
    }
}

/**
 * A tab without a ripple indication.
 *
 * @param modifier the [Modifier] to be applied to this tab
 * @param enabled controls the enabled state of this tab
 * @param selected whether this tab is selected or not
 * @param selectedContentColor the color for the content of this tab when selected
 * @param unselectedContentColor the color for the content of this tab when not selected
 * @param interactionSource the [MutableInteractionSource] for this tab
 * @param onClick the callback to be invoked when this tab is selected
 * @param content the content of this tab
 */
@Composable
fun NoRippleTab(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    selected: Boolean,
    selectedContentColor: Color,
    unselectedContentColor: Color,
    interactionSource: MutableInteractionSource? = null,
    onClick: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    // TabTransition wraps the whole Column, so everything in content is shown with the animated
    // color.
    TabTransition(selectedContentColor, unselectedContentColor, selected) {
        // indication = null is what removes the ripple. selectable still provides click handling,
        // the selected state and Role.Tab semantics, and fillMaxWidth makes the tab fill the slot
        // the row gives it.
        Column(
            modifier = modifier
                .selectable(
                    selected = selected,
                    enabled = enabled,
                    role = Role.Tab,
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onClick
                )
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
            content = content
        )
    }
}

/**
 * Animates between inactiveColor and activeColor whenever selected flips, and provides the current
 * value to content as LocalContentColor.
 */
@Composable
fun TabTransition(
    activeColor: Color,
    inactiveColor: Color,
    selected: Boolean,
    content: @Composable () -> Unit
) {
    // The transition is keyed on selected, so every change of that flag starts a new animation
    // toward its target color.
    val transition = updateTransition(selected, "")
    val color by transition.animateColor(
        transitionSpec = {
            if (false isTransitioningTo true) {
                tween(durationMillis = 150, delayMillis = 100, easing = FastOutLinearInEasing)
            } else {
                tween(durationMillis = 100, delayMillis = 0, easing = FastOutLinearInEasing)
            }
        }, label = ""
    ) {
        // Sets the target color for each state: activeColor when selected is true, inactiveColor
        // otherwise.
        if (it) activeColor else inactiveColor
    }
    // The alpha is forced to 1, so the content is fully opaque even if either supplied color has
    // partial alpha.
    CompositionLocalProvider(
        LocalContentColor provides color.copy(alpha = 1f),
        content = content
    )
}
