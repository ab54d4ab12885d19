package com.velneno.onboarding.presentation

import androidx.navigation.NavOptionsBuilder

/** Pops up to [startDestination] before navigating to the target onboarding page. */
fun navigateOptionsBuilder(index: Int, startDestination: Any): NavOptionsBuilder.() -> Unit {
    return {
        // Each target page gets its own pop options; index values other than 0 and 1 share the
        // last branch.
        when (index) {
            0 -> this.popUpTo(startDestination) { inclusive = true }
            1 -> this.popUpTo(startDestination) { inclusive = true }
            else -> this.popUpTo(startDestination) { inclusive = true }
        }
    }
}
