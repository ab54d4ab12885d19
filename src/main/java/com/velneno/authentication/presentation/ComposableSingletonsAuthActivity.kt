/*
 * Holds snackbar content that ignores the SnackbarData it receives and always shows
 * LostInternetSnackBar.
 */
package com.velneno.authentication.presentation

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import com.solratia.common_compose.presentation.LostInternetSnackBar

internal val lambda_snackbar: @Composable (SnackbarData) -> Unit = { LostInternetSnackBar() }
