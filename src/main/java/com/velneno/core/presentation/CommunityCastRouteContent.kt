/*
 * Builds the community cast destination, reading the category id from the back-stack entry's typed
 * route and wiring back and character-detail navigation.
 */
package com.velneno.core.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import com.velneno.explore.presentation.communitycast.CommunityCastScreen
import com.velneno.navigation.destination.CommunityCastScreen as CommunityCastRoute

/**
 * toRoute decodes the entry's arguments into CommunityCastRoute, so this destination must be
 * registered with that route type.
 */
internal fun CommunityCastRouteContent(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    val args = backStackEntry.toRoute<CommunityCastRoute>()
    CommunityCastScreen(
        categoryId = args.categoryId,
        onBack = NavigationAction(navController, 3),
        navigateToCharDetail = CharDetailNavigation(navController, 3),
    )
}
