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
    // The screen also passes an alias and where the tap came from; only the id is a route
    // argument.
    ExploreScreen(
        navigateToCharDetail = { characterId, _, _ -> CharDetailNavigation(navController, 0)(characterId) },
        navigateToSearch = NavigationAction(navController, 1),
        navigateToCommunityCast = { categoryId, _, _ -> CharDetailNavigation(navController, 1)(categoryId) },
    )
}
