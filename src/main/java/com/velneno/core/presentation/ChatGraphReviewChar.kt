package com.velneno.core.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.toRoute
import com.velneno.navigation.destination.ReviewCharScreen
import com.velneno.navigation.destination.CharDetailScreen
import com.velneno.navigation.destination.ChatGraph
import com.velneno.navigation.destination.ReviewCharScreen as ReviewCharRoute

/**
 * Composable destination for the review screen. Its state is scoped to the chat graph's back stack
 * entry.
 */
internal class ChatGraphReviewChar(
    private val navController: NavController,
    private val activity: MainActivity
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backstackEntry: NavBackStackEntry
    ) {
        val route = backstackEntry.toRoute<ReviewCharRoute>()
        // The review screen is not shown when the chat graph is off the back stack, because
        // getBackStackEntry throws in that case.
        val navEntry = remember(backstackEntry) {
            try {
                navController.getBackStackEntry(ChatGraph)
            } catch (_: Exception) {
                null
            }
        } ?: return
        ReviewCharScreen(
            characterId = route.characterId,
            navBackStackEntry = navEntry,
            onNavUser = { userId ->
                activity.handleUserNavigation(navController, userId)
            },
            onNavPushResult = { characterId, _ ->
                navController.navigate(
                    route = CharDetailScreen(
                        characterId = characterId
                    )
                ) {
                    launchSingleTop = true

                    // Replaces this review entry with the detail screen. With no route string the
                    // builder returns early, and navigation goes ahead without the pop.
                    popUpTo(backstackEntry.destination.route ?: return@navigate) {
                        inclusive = true
                    }
                }
            }
        )
    }
}
