package com.velneno.core.presentation

import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import com.velneno.navigation.destination.BottomNavItem
import com.velneno.navigation.destination.CustomCharacterGraph
import kotlinx.coroutines.launch

class BottomNavItemClickAction(
    private val item: BottomNavItem,
    private val onClickCreateCharacter: () -> Unit,
    private val isSelected: Boolean,
    private val activity: MainActivity,
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        // The create-character tab never navigates and hands off to the callback instead.
        when (item.screen) {
            is CustomCharacterGraph -> onClickCreateCharacter()
            else -> {
                if (isSelected) {
                    // A tap on the selected tab asks its screen to scroll back to the top. Runs in
                    // lifecycleScope, so it is cancelled if the activity is destroyed.
                    activity.lifecycleScope.launch {
                        reselectBottomNavTab(item)
                    }
                } else {
                    // Pops to the start destination while saving state. With single-top and
                    // restoreState, each tab keeps its own back stack, which comes back when the
                    // tab is reselected.
                    navController.navigate(item.screen) {
                        popUpTo(navController.graph.findStartDestination().id) {
                            saveState = true
                        }
                        launchSingleTop = true
                        restoreState = true
                    }
                }
            }
        }
    }
}
