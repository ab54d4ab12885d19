package com.velneno.core.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.toRoute
import com.velneno.character.presentation.createChar.CreateCharacterUiModel
import com.solratia.character.presentation.createChar.overview.CreateCharacterOverviewScreen
import com.velneno.navigation.destination.ChatGraph
import com.velneno.navigation.destination.CustomCharacterGraph
import com.velneno.navigation.destination.EditCharacterScreen
import com.velneno.navigation.destination.MainScreen

/**
 * Edit destination that reuses the create-character overview screen with an Edit action.
 */
internal class CustomCharacterGraphEdit(
    private val navController: NavController
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backstackEntry: NavBackStackEntry
    ) {
        val route = backstackEntry.toRoute<EditCharacterScreen>()

        // State is scoped to the custom character graph entry. If that graph is not on the back
        // stack, nothing is drawn.
        val navEntry = remember(backstackEntry) {
            try {
                navController.getBackStackEntry(CustomCharacterGraph)
            } catch (_: Exception) {
                null
            }
        } ?: return

        // onNavMain pops back to MainScreen without pushing a new entry. If MainScreen is not on
        // the stack, nothing is popped.
        CreateCharacterOverviewScreen(
            characterAction = CreateCharacterUiModel.Companion.CharacterAction.Edit(
                characterId = route.characterId
            ),
            navBackStackEntry = navEntry,
            onBackNav = {
                navController.popBackStack()
            },
            onNavMain = {
                navController.popBackStack(
                    route = MainScreen,
                    inclusive = false
                )
            },
            onNavChat = {
                navController.navigate(
                    route = ChatGraph
                ) {
                    launchSingleTop = true

                    // Clears every entry above MainScreen but keeps MainScreen itself, so back
                    // from the chat graph lands there.
                    popUpTo(MainScreen) { inclusive = false }
                }
            },
            onNavPreloadCreateCharacter = NavigateToPreloadCreateCharacter(navController)
        )
    }
}
