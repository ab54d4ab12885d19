/*
 * Sets up text styling: a Typography that overrides only bodyLarge, so every other text style
 * stays at the Material 3 defaults, and an Inter font family built from bundled font resources.
 */
package com.solratia.common_compose.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

private val typography = Typography(
    bodyLarge = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        lineHeight = 24.sp,
        letterSpacing = 0.5.sp
    )
)

/**
 * Text that asks for one of these four weights gets the matching resource; Compose resolves other
 * weights to one of these four.
 */
val interFontFamily = FontFamily(
    Font(R.font.inter_regular, FontWeight.Normal),
    Font(R.font.inter_medium, FontWeight.Medium),
    Font(R.font.inter_semi_bold, FontWeight.SemiBold),
    Font(R.font.inter_bold, FontWeight.Bold)
)
