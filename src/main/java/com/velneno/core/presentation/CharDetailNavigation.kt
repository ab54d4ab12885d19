/*
 * Turns an id into a navigation call whose destination depends on the index fixed at construction.
 * Index 1 opens the community cast screen, and any other value opens character detail.
 */
package com.velneno.core.presentation

import androidx.navigation.NavHostController

import com.velneno.navigation.destination.CharDetailScreen
import com.velneno.navigation.destination.CommunityCastScreen

class CharDetailNavigation(
    private val navController: NavHostController,
    private val index: Int
) : (String) -> Unit {
    override fun invoke(id: String) {
        when (index) {
            // Here the id is a category id
            1 -> navController.navigate(CommunityCastScreen(id))
            else -> navController.navigate(CharDetailScreen(id))
        }
    }
}
