/*
 * Holds a grid-item composable lambda that ignores its index argument and only shows
 * TextOptionBackground().
 */
package com.velneno.onboarding.presentation.storytype

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.velneno.onboarding.presentation.TextOptionBackground

internal val storyTypeScreenLambda: @Composable LazyGridItemScope.(Int) -> Unit = {
    TextOptionBackground()
}
