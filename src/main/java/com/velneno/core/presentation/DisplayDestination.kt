/*
 * Shows the display screen and passes it three handlers built from the nav controller: one for
 * going back, and one each for the appearance and explorer screens.
 */
package com.velneno.core.presentation

import androidx.compose.runtime.Composable
import androidx.navigation.NavController

import com.velneno.account.presentation.DisplayScreen

@Composable
fun DisplayDestination(
    navController: NavController
) {
    DisplayScreen(
        onBackPress = NavUnitActionHandler(navController, 9),
        navigateToAppearance = NavUnitActionHandler(navController, 6),
        navigateToExplorer = NavUnitActionHandler(navController, 7)
    )
}
