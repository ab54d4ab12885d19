package com.solratia.common_compose.presentation.component

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableStateOf

/**
 * Each local falls back to 1.0 when no enclosing provider supplies a value.
 */
val DefaultLocalValue = compositionLocalOf { 1.0 }
val AlternateLocalValue = compositionLocalOf { 1.0 }

/**
 * Whether the main shell draws its bottom navigation bar. Each screen sets it while it is shown
 * (tab roots true, pushed screens false). Without a provider every reader shares one default
 * state, created on first read.
 */
val LocalBottomBarVisible = compositionLocalOf<MutableState<Boolean>> { mutableStateOf(true) }

/** Whether the main shell draws the ad banner under the content; set by each screen like the bar. */
val LocalAdBannerVisible = compositionLocalOf<MutableState<Boolean>> { mutableStateOf(true) }
