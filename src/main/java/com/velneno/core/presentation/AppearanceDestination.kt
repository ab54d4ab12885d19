/*
 * Shows the appearance screen as a navigation destination, with its back action built from the nav
 * controller.
 */
package com.velneno.core.presentation

import androidx.compose.runtime.Composable
import androidx.navigation.NavController

import com.velneno.account.presentation.appearance.AppearanceScreen

@Composable
fun AppearanceDestination(
    navController: NavController,
) {
    AppearanceScreen(onClickBack = NavUnitActionHandler(navController, 11))
}
