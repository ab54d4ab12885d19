/*
 * Maps each caseIndex to one argument-free navigation action, so screens can take plain () -> Unit
 * callbacks such as going back or opening a settings page. Most branches either push a fixed
 * destination or pop the top entry. Many indices share an effect: 0, 15 and the else branch all
 * open GetFreeMessageScreen with false, and 14 and 24 both open NotificationSettingScreen. Besides
 * the controller and the index, no state is kept between calls.
 */
package com.velneno.core.presentation

import androidx.navigation.NavController
import com.velneno.navigation.destination.AccountScreen
import com.velneno.navigation.destination.AppearanceScreen
import com.velneno.navigation.destination.ChatGraph
import com.velneno.navigation.destination.ChatScreen
import com.velneno.navigation.destination.CommunitiesScreen
import com.velneno.navigation.destination.CreateCharacterScreen
import com.velneno.navigation.destination.DisplayScreen
import com.velneno.navigation.destination.EditProfileScreen
import com.velneno.navigation.destination.ExploreGraph
import com.velneno.navigation.destination.FormUserPersonaScreen
import com.velneno.navigation.destination.GetFreeMessageScreen
import com.velneno.navigation.destination.ListUserPersonasScreen
import com.velneno.navigation.destination.NotificationSettingScreen
import com.velneno.navigation.destination.SearchConversationScreen

class NavUnitActionHandler(
    private val navController: NavController, private val caseIndex: Int
) : () -> Unit {
    override fun invoke() {
        when (caseIndex) {
            0 -> {
                navController.navigate(GetFreeMessageScreen(false))
            }

            1 -> {
                navController.navigate(AccountScreen)
            }

            2 -> {
                navController.navigate(CreateCharacterScreen)
            }

            3 -> {
                navController.navigate(ListUserPersonasScreen)
            }

            4 -> {
                // popBackStack returns whether anything was popped. That result is ignored here
                // and in every other pop branch.
                navController.popBackStack()
            }

            5 -> {
                navController.popBackStack()
            }

            6 -> {
                navController.navigate(AppearanceScreen)
            }

            7 -> {
                // This pops the entries stacked above the ExploreGraph entry and leaves that entry
                // on the stack. If no such entry exists, nothing is popped.
                navController.popBackStack(ExploreGraph, inclusive = false)
            }

            8 -> {
                navController.popBackStack()
            }

            9 -> {
                navController.popBackStack()
            }

            10 -> {
                // Popping to the start destination first and using single-top means repeated calls
                // do not grow the stack with copies of the chat graph.
                navController.navigate(ChatGraph) {
                    popUpTo(navController.graph.startDestinationId)
                    launchSingleTop = true
                }
            }

            11 -> {
                navController.popBackStack()
            }

            12 -> {
                navController.popBackStack()
            }

            13 -> {
                navController.popBackStack()
            }

            14 -> {
                navController.navigate(NotificationSettingScreen)
            }

            15 -> {
                navController.navigate(GetFreeMessageScreen(false))
            }

            16 -> {
                navController.popBackStack()
            }

            17 -> {
                navController.popBackStack()
            }

            18 -> {
                navController.popBackStack()
            }

            19 -> {
                navController.navigate(FormUserPersonaScreen)
            }

            20 -> {
                navController.popBackStack()
            }

            21 -> {
                navController.navigate(EditProfileScreen)
            }

            22 -> {
                navController.navigate(DisplayScreen)
            }

            23 -> {
                navController.navigate(CommunitiesScreen)
            }

            24 -> {
                navController.navigate(NotificationSettingScreen)
            }

            25 -> {
                navController.popBackStack()
            }

            26 -> {
                // ChatScreen is built with its default arguments, unlike the id-based chat routes
                // in the other handlers.
                navController.navigate(ChatScreen())
            }

            27 -> {
                navController.navigate(SearchConversationScreen)
            }

            28 -> {
                navController.popBackStack()
            }

            else -> {
                // Any index outside 0 to 28, negative ones included, lands here.
                navController.navigate(GetFreeMessageScreen(false))
            }
        }
    }
}
