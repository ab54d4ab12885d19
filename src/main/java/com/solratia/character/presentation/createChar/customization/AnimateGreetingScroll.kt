/*
 * Waits 300 ms, then animates the scroll with a spring to scrollState.maxValue, the bottom of the
 * scrollable content.
 */
package com.solratia.character.presentation.createChar.customization

import androidx.compose.animation.core.SpringSpec
import androidx.compose.foundation.ScrollState
import kotlinx.coroutines.delay

internal suspend fun animateGreetingScroll(scrollState: ScrollState) {
    delay(300)
    scrollState.animateScrollTo(
        scrollState.maxValue,
        animationSpec = SpringSpec()
    )
}
