/*
 * Holds one shared composable snackbar lambda that always shows LostInternetSnackBar and ignores
 * the SnackbarData passed in.
 */
package com.velneno.core.presentation

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable

import com.solratia.common_compose.presentation.LostInternetSnackBar

object MainActivityLambdaHolder {
    val snackbar: (@Composable (SnackbarData) -> Unit) = {
        LostInternetSnackBar()
    }
}
