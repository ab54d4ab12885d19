/*
 * Turns a fixed actionIndex into one navigation step on the held NavController, so a handler can
 * be built once and run later with no arguments. Each index either pops the back stack or
 * navigates to a single destination, and only index 12 passes navigation options. Indices above
 * 28, and negative ones, fall to the else branch and pop.
 */
package com.velneno.core.presentation

import androidx.navigation.NavController

import com.velneno.navigation.destination.ChatScreen
import com.velneno.navigation.destination.CropImageScreen
import com.velneno.navigation.destination.CustomizationCharScreen
import com.velneno.navigation.destination.DisplayScreen
import com.velneno.navigation.destination.FormUserPersonaScreen
import com.velneno.navigation.destination.GetFreeMessageScreen
import com.velneno.navigation.destination.HashtagScreen
import com.velneno.navigation.destination.InformationCharScreen
import com.velneno.navigation.destination.PersonaSettingScreen
import com.velneno.navigation.destination.VoiceSettingScreen

/**
 * Nothing happens at construction. Each call to invoke acts on the controller's back stack as it
 * stands at that moment.
 */
class NavControllerAction(private val navController: NavController, private val actionIndex: Int) : () -> Unit {
    override fun invoke() {
        when (actionIndex) {
            // The Boolean returned by popBackStack is dropped, so a pop that finds nothing to
            // remove gives no signal to the caller.
            0 -> { navController.popBackStack() }
            // A plain navigate with no options pushes a new entry on every call, even when
            // ChatScreen() is already on top.
            1 -> { navController.navigate(ChatScreen()) }
            2 -> { navController.popBackStack() }
            3 -> { navController.navigate(GetFreeMessageScreen(false)) }
            4 -> { navController.navigate(DisplayScreen) }
            5 -> { navController.navigate(VoiceSettingScreen) }
            6 -> { navController.navigate(PersonaSettingScreen) }
            7 -> { navController.popBackStack() }
            8 -> { navController.popBackStack() }
            9 -> { navController.navigate(FormUserPersonaScreen) }
            10 -> { navController.popBackStack() }
            11 -> { navController.popBackStack() }
            // Same destination as index 1, but NavOptionsConfigurator(0) pops back to the existing
            // ChatScreen() and launches single top, so repeated calls do not stack chat screens.
            12 -> { navController.navigate(ChatScreen()) { NavOptionsConfigurator(0).invoke(this) } }
            13 -> { navController.popBackStack() }
            14 -> { navController.popBackStack() }
            15 -> { navController.popBackStack() }
            16 -> { navController.navigate(HashtagScreen) }
            17 -> { navController.navigate(CustomizationCharScreen) }
            18 -> { navController.popBackStack() }
            19 -> { navController.navigate(CropImageScreen) }
            20 -> { navController.navigate(InformationCharScreen) }
            21 -> { navController.popBackStack() }
            22 -> { navController.popBackStack() }
            23 -> { navController.popBackStack() }
            // Indices 24 and 27 repeat 16, and 25 and 28 repeat 17. Changing one of these branches
            // does not change its twins.
            24 -> { navController.navigate(HashtagScreen) }
            25 -> { navController.navigate(CustomizationCharScreen) }
            26 -> { navController.popBackStack() }
            27 -> { navController.navigate(HashtagScreen) }
            28 -> { navController.navigate(CustomizationCharScreen) }
            else -> { navController.popBackStack() }
        }
    }
}
