/*
 * Immutable state holding only the selected tab; data-class equality compares that tab.
 */
package com.velneno.explore.presentation.search

data class ExploreSearchUiModel(
    val selectedTab: TabExploreSearch,
)
