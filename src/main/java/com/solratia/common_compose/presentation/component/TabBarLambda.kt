/*
 * Holds VelneNoTabBar's arguments so the tab bar can be run again as a no-argument composable.
 */
package com.solratia.common_compose.presentation.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlinx.collections.immutable.PersistentList

/**
 * selectedIndex is read-only, so showing another selection takes a new instance. onSelectTab
 * receives the tapped index.
 */
class TabBarLambda(
    val modifier: Modifier,
    val tabData: PersistentList<String>,
    val selectedIndex: Int,
    val onSelectTab: (Int) -> Unit,
    val changedFlags: Int,
    val defaultFlags: Int
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // Restart-scope lambda re-invoking VelneNoTabBar. changedFlags and defaultFlags are stored but
        // unused here.
        VelneNoTabBar(modifier, tabData, selectedIndex, onSelectTab)
    }
}
