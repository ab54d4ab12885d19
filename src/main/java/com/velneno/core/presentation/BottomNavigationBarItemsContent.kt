/*
 * Builds the four bottom bar items for explore, chat, custom character and account, and marks the
 * one whose graph contains the current destination. The current back stack entry is read as
 * Compose state, so each navigation recomposes the row and moves the selection. Clicks are handled
 * by BottomNavItemClickAction, which gets the item, its selected flag, the create-character
 * callback, the activity and the nav controller.
 */
package com.velneno.core.presentation

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.navigation.NavController
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.compose.currentBackStackEntryAsState

import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.navigation.destination.AccountGraph
import com.velneno.navigation.destination.BottomNavItem
import com.velneno.navigation.destination.ChatGraph
import com.velneno.navigation.destination.CustomCharacterGraph
import com.velneno.navigation.destination.ExploreGraph

@Composable
fun RowScope.BottomNavigationBarItemsContent(
    navController: NavController,
    onClick: () -> Unit,
    activity: MainActivity
) {
    // This is collected as state so the row recomposes whenever the top of the back stack changes.
    // It is null while no destination is on the stack.
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    // When there is no entry this is null, the elvis below yields false, and no item is selected.
    val currentDestination = navBackStackEntry?.destination

    listOf(
        BottomNavItem(
            iconResId = R.drawable.ic_nav_explorer,
            screen = ExploreGraph
        ),
        BottomNavItem(
            iconResId = R.drawable.ic_nav_chat,
            screen = ChatGraph
        ),
        BottomNavItem(
            iconResId = R.drawable.ic_nav_custom_char,
            screen = CustomCharacterGraph
        ),
        BottomNavItem(
            iconResId = R.drawable.ic_nav_acc,
            screen = AccountGraph
        ),
    ).forEach { item ->
        val selected = currentDestination?.hierarchy?.any {
            // hierarchy walks from the destination up through its parent graphs, so any screen
            // nested inside ChatGraph still selects the chat item. The match is made by the route
            // class of the graph object.
            it.hasRoute(item.screen::class)
        } ?: false

        // With a transparent indicator, selection shows only through the icon tint from the two
        // colour resources. Each item remembers its own interaction source, because remember runs
        // once per item inside forEach.
        NavigationBarItem(
            icon = {
                BottomNavIcon(item)
            },
            selected = selected,
            onClick = BottomNavItemClickAction(
                item = item,
                onClickCreateCharacter = onClick,
                isSelected = selected,
                activity = activity,
                navController = navController
            ),
            interactionSource = remember { MutableInteractionSource() },
            colors = NavigationBarItemDefaults.colors(
                indicatorColor = Color.Transparent,
                selectedIconColor = colorResource(R.color.navigationIconTint_mainActivity_selected),
                unselectedIconColor = colorResource(R.color.navigationIconTint_mainActivity_default)
            )
        )
    }
}
