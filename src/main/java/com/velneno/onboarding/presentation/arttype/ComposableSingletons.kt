/*
 * Placeholder cell content used for the eight loading slots of the art type grid, kept as one
 * shared lambda value.
 */
package com.velneno.onboarding.presentation.arttype

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.velneno.onboarding.presentation.ImageOptionPlaceholder

val ArtTypeScreenItemLambda: @Composable LazyGridItemScope.(Int) -> Unit = {
    ImageOptionPlaceholder()
}
