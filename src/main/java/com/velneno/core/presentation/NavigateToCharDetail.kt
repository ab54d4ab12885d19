/*
 * Adapts the NavController to a plain (String) -> Unit callback that opens the detail destination
 * for the given character id.
 */
package com.velneno.core.presentation

import androidx.navigation.NavController
import com.velneno.core.presentation.MainActivity.Companion.navigateToCharDetail

internal class NavigateToCharDetail(private val navController: NavController) :
    Function1<String, Unit> {
    override fun invoke(id: String) {
        navController.navigateToCharDetail(id)
    }

}
