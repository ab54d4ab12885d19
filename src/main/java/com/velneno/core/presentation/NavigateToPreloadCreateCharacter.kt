package com.velneno.core.presentation

import androidx.navigation.NavController

/**
 * Function object, so it can be passed wherever a (String) -> Unit callback is expected.
 */
internal class NavigateToPreloadCreateCharacter(
    private val navController: NavController
): (String) -> Unit
{
    override fun invoke(characterId: String) {
        MainActivity.navigateToPreloadCreateCharacter(
            navController = navController,
            characterId = characterId
        )
    }
}
