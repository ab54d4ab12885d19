package com.solratia.common_compose.presentation.component

import androidx.compose.runtime.compositionLocalOf

/**
 * Each local falls back to 1.0 when no enclosing provider supplies a value.
 */
val DefaultLocalValue = compositionLocalOf { 1.0 }
val AlternateLocalValue = compositionLocalOf { 1.0 }
