/*
 * Builds the options for one navigation call: it pops back to one of three character editing
 * destinations for the given id and launches the new screen single top. actionIndex picks the
 * destination and the NavOptionsConfigurator case used inside popUpTo.
 */
package com.velneno.core.presentation

import androidx.navigation.NavOptionsBuilder

import com.velneno.navigation.destination.CreateSimulinkCharacterScreen
import com.velneno.navigation.destination.EditCharacterScreen
import com.velneno.navigation.destination.EditSimulinkCharacterScreen

class EditCharacterNavOptions(private val id: String, private val actionIndex: Int) : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
        when (actionIndex) {
            0 -> {
                // Cases 8, 4 and 5 of NavOptionsConfigurator all set inclusive, so the matching
                // entry for this id is removed as well as everything above it.
                navOptionsBuilder.popUpTo(CreateSimulinkCharacterScreen(id)) { NavOptionsConfigurator(8).invoke(this) }
                navOptionsBuilder.launchSingleTop = true }
            1 -> {
                navOptionsBuilder.popUpTo(EditCharacterScreen(id)) { NavOptionsConfigurator(4).invoke(this) }
                navOptionsBuilder.launchSingleTop = true }
            else -> {
                // Any actionIndex other than 0 or 1, including negative ones, pops to
                // EditSimulinkCharacterScreen(id).
                navOptionsBuilder.popUpTo(EditSimulinkCharacterScreen(id)) { NavOptionsConfigurator(5).invoke(this) }
                navOptionsBuilder.launchSingleTop = true }
        }
    }
}
