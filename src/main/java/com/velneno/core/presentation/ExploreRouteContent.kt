package com.velneno.core.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velneno.explore.presentation.explore.ExploreScreen

/**
 * Returns the explore destination's content; the back stack entry is unused, so no route arguments
 * are read.
 */
internal fun ExploreRouteContent(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ExploreScreen(
        onCharClick = CharDetailNavigation(navController, 0),
        onClickSearch = NavigationAction(navController, 1),
        onClickShowMore = CharDetailNavigation(navController, 1),
    )
}
