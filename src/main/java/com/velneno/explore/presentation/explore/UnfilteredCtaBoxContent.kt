/*
 * Stacks the unfiltered call-to-action inside a Box, with a background image first and a column of
 * content above it. As a BoxScope extension it can only be called inside a Box, and its only
 * behaviour is forwarding onClick.
 */
package com.velneno.explore.presentation.explore

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

import com.solratia.common_compose.presentation.MaxWidthColumn
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

@Composable
internal fun BoxScope.UnfilteredCtaBoxContent(onClick: () -> Unit) {
    // Emitted first, so it lies beneath the column. Crop scales it to cover its bounds and cuts
    // off what overflows.
    Image(
        painter = painterResource(R.drawable.background_explore_mainItem_unfilteredCta),
        contentDescription = "",
        alignment = Alignment.Center,
        contentScale = ContentScale.Crop,
    )
    // The column is centred over the image and captures the same onClick.
    MaxWidthColumn(
        Modifier.align(Alignment.Center),
        Arrangement.Center,
        Alignment.CenterHorizontally,
    ) {
        // onClick is forwarded unchanged, and the image has no click handler of its own.
        UnfilteredCtaColumnContent(onClick)
    }
}
