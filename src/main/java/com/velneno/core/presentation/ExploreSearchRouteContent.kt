package com.velneno.core.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velneno.explore.presentation.search.ExploreSearchScreen

/**
 * Search destination content; searchQueryState is passed into the profile-click handler, so it
 * shares the query state the caller holds.
 */
internal fun ExploreSearchRouteContent(
    navController: NavHostController,
    searchQueryState: MutableState<String>
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ExploreSearchScreen(
        onClickClose = NavigationAction(navController, 2),
        onCharClick = CharDetailNavigation(navController, 2),
        onUserProfileClick = UserProfileClick(searchQueryState, navController, 1),
    )
}
