/*
 * Stores box content that shows a ProgressBar at a fixed size taken from a dimension resource.
 */
package com.velneno.chat.presentation.charDetail

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.solratia.common_compose.presentation.component.ProgressBar
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

/**
 * The BoxScope receiver lets it be passed as the content of a Box, where the bar's size comes from
 * size_charDetail_loadingButton.
 */
val loadingProgressLambda: @Composable BoxScope.() -> Unit = {
    ProgressBar(
        modifier = Modifier.size(dimensionResource(R.dimen.size_charDetail_loadingButton))
    )
}
