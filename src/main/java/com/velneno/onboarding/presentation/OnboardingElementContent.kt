package com.velneno.onboarding.presentation

import androidx.compose.runtime.Composable

/** Returns a leaf @Composable that renders the base onboarding screen with the given content. */
fun onboardingElementContent(
    title: String,
    subtitle: String,
    onClickActionButton: () -> Unit,
    showActionButton: Boolean,
    showActionButtonDivider: Boolean,
    content: @Composable () -> Unit
): @Composable () -> Unit {
    // Arguments are captured when this is built, so later calls render with those same values.
    return {
        BaseOnboardingScreen(
            title,
            subtitle,
            onClickActionButton,
            showActionButton,
            showActionButtonDivider
        ) { content() }
    }
}
