package com.velneno.core.presentation

import androidx.navigation.NavController
import com.velneno.core.presentation.MainActivity.Companion.navigateToCharDetail

/**
 * Function object, so it can be passed wherever a (String) -> Unit or (String?) -> Unit callback
 * is expected. It leaves the character-creation screens (see MainActivity.navigateToCharDetail).
 */
internal class NavigateToPreloadCreateCharacter(
    private val navController: NavController
): (String?) -> Unit
{
    override fun invoke(characterId: String?) {
        navController.navigateToCharDetail(characterId)
    }
}
