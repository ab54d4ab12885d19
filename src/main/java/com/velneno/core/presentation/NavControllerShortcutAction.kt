/*
 * Uses the same scheme as NavControllerAction for the character creation screens. invoke turns
 * actionIndex into one navigate or popBackStack call on navController, and no branch passes
 * navigation options, so every navigate pushes a new entry even when that screen is already on
 * top.
 */
package com.velneno.core.presentation

import androidx.navigation.NavController

import com.velneno.navigation.destination.AvatarCharScreen
import com.velneno.navigation.destination.CropImageScreen
import com.velneno.navigation.destination.CustomizationCharScreen
import com.velneno.navigation.destination.ExampleDialogueScreen
import com.velneno.navigation.destination.GenerateImageScreen
import com.velneno.navigation.destination.HashtagScreen
import com.velneno.navigation.destination.InformationCharScreen
import com.velneno.navigation.destination.SelectVoiceScreen

class NavControllerShortcutAction(private val navController: NavController, private val actionIndex: Int) :
    () -> Unit {
    override fun invoke() {
        when (actionIndex) {
            0 -> { navController.navigate(HashtagScreen) }
            1 -> { navController.navigate(CustomizationCharScreen) }
            // Indices 2, 3 and 8 to 10 all pop a single entry.
            2 -> { navController.popBackStack() }
            3 -> { navController.popBackStack() }
            4 -> { navController.navigate(SelectVoiceScreen) }
            5 -> { navController.navigate(ExampleDialogueScreen) }
            6 -> { navController.navigate(AvatarCharScreen) }
            7 -> { navController.navigate(GenerateImageScreen) }
            8 -> { navController.popBackStack() }
            9 -> { navController.popBackStack() }
            10 -> { navController.popBackStack() }
            11 -> { navController.navigate(CropImageScreen) }
            else -> { navController.navigate(InformationCharScreen) }
        }
    }
}
