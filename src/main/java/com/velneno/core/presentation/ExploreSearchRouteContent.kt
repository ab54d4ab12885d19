package com.velneno.core.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velneno.common.data.remote.util.Resource
import com.velneno.explore.presentation.search.ExploreSearchScreen

/**
 * Search destination content; the signed-in user's state goes to the profile-click handler, which
 * opens the own profile for that user's id and another user's profile otherwise.
 */
internal fun ExploreSearchRouteContent(
    navController: NavHostController,
    userState: MutableState<Resource<*>>
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ExploreSearchScreen(
        onBack = NavigationAction(navController, 2),
        navigateToCharDetail = CharDetailNavigation(navController, 2),
        navigateToOtherProfile = UserProfileClick(userState, navController, 1),
    )
}
