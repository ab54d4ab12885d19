/*
 * Defines dark and light Material 3 color schemes that set only the primary, secondary, background
 * and surface roles and their matching on-colors; every other role keeps the library default.
 */
package com.solratia.common_compose.theme

import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color

/**
 * Each Color(Long) here is a packed ARGB value, so its top byte is the alpha channel.
 */
private val DarkColorScheme = darkColorScheme(
    primary = Color(4282542847L),
    onPrimary = Color(4294178040L),
    secondary = Color(4285040895L),
    onSecondary = Color(4294178040L),
    background = Color(4279572253L),
    onBackground = Color(4294178040L),
    surface = Color(4280164649L),
    onSurface = Color(4294178040L)
)

private val LightColorScheme = lightColorScheme(
    primary = Color(4281622525L),
    onPrimary = Color(4294178040L),
    secondary = Color(4284317693L),
    onSecondary = Color(4294178040L),
    background = Color(4294967295L),
    onBackground = Color(4279769371L),
    surface = Color(4294966270L),
    onSurface = Color(4279769371L)
)
