/*
 * Shows the communities screen as a navigation destination, with its back action built from the
 * nav controller.
 */
package com.velneno.core.presentation

import androidx.compose.runtime.Composable
import androidx.navigation.NavController

import com.velneno.account.presentation.communities.CommunitiesScreen

@Composable
fun CommunitiesDestination(
    navController: NavController,
) {
    CommunitiesScreen(onBack = NavUnitActionHandler(navController, 28))
}
