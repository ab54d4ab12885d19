package com.solratia.common_compose.presentation.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.solratia.common_compose.presentation.Box
import com.solratia.common_compose.presentation.MaxWidthBox
import com.solratia.common_compose.presentation.consumeTaps
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

/**
 * Full-screen dimmed layer: black at 70% alpha darkens whatever is drawn beneath it, and the
 * spinner sits centered on top. Screens draw it last, over their content, while they load.
 */
@Composable
fun ProgressBar() {
    Box(
        modifier = Modifier.consumeTaps().background(color = Color.Black.copy(alpha = 0.7f), shape = RectangleShape),
        contentAlignment = Alignment.Center
    ) {
        ProgressIndicator()
    }
}

/**
 * The small looping loader shown as the last row of a list while its next page loads. A null
 * modifier is the same as none.
 */
@Composable
fun ProgressBar(modifier: Modifier?) {
    // The composition is null while the raw resource is still loading, so nothing is drawn for the
    // first frames.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.loading))

    // Only vertical padding is added; horizontally the box keeps its maximum width so the
    // animation stays centered.
    MaxWidthBox(
        modifier = (modifier ?: Modifier).padding(
            horizontal = 0.dp,
            vertical = dimensionResource(R.dimen.paddingVertical_all_loadMoreAnimation)
        ),
        contentAlignment = Alignment.Center
    ) {
        // Int.MAX_VALUE iterations makes the animation loop for as long as it stays in
        // composition.
        LottieAnimation(
            composition = composition,
            modifier = Modifier.size(dimensionResource(R.dimen.size_all_loadMoreAnimation)),
            iterations = Int.MAX_VALUE,
        )
    }
}

@Composable
fun ProgressIndicator(modifier: Modifier = Modifier) {
    CircularProgressIndicator(
        modifier = modifier,
        color = colorResource(R.color.composeSystem_primary_50)
    )
}
