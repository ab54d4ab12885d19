/*
 * Draws the character overview screen in edit mode inside the custom character graph. invoke
 * decodes the EditCharacterScreen route and finds the CustomCharacterGraph parent entry rather
 * than ChatGraph. It then opens CreateCharacterOverviewScreen with an Edit action for the route's
 * character id.
 */
package com.velneno.core.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.toRoute
import com.velneno.character.presentation.createChar.CreateCharacterUiModel
import com.solratia.character.presentation.createChar.overview.CreateCharacterOverviewScreen
import com.velneno.navigation.destination.CustomCharacterGraph
import com.velneno.navigation.destination.EditCharacterScreen

internal class CustomCharacterGraphEdit(
    private val navController: NavController
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backstackEntry: NavBackStackEntry
    ) {
        val route = backstackEntry.toRoute<EditCharacterScreen>()

        // Looked up once per backstackEntry; if CustomCharacterGraph is not on the stack the
        // exception becomes null and nothing is drawn.
        val navEntry = remember(backstackEntry) {
            try {
                navController.getBackStackEntry(CustomCharacterGraph)
            } catch (_: Exception) {
                null
            }
        } ?: return

        // The preload callback is a NavigateToPreloadCreateCharacter object, which calls
        // navigateToCharDetail with whatever character id the screen passes, including null.
        CreateCharacterOverviewScreen(
            characterAction = CreateCharacterUiModel.Companion.CharacterAction.Edit(route.characterId),
            customCharGraphBackStackEntry = navEntry,
            navigateBack = NavControllerAction(navController, 15),
            navigateToCustomTag = NavControllerAction(navController, 16),
            navigateToCustomizeChar = NavControllerAction(navController, 17),
            navigateToPreloadCreateCharacter = NavigateToPreloadCreateCharacter(navController)
        )
    }
}
