package com.velneno.character.presentation.createChar

import androidx.annotation.DimenRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Same as [CreateCharUtils.addHeightSpacer]: a vertical gap as tall as the dimension [id]. */
@Composable
fun addHeightSpacer(@DimenRes id: Int, modifier: Modifier = Modifier) = CreateCharUtils.addHeightSpacer(id, modifier)

/** Same as [CreateCharUtils.addWidthSpacer]: a horizontal gap as wide as the dimension [id]. */
@Composable
fun addWidthSpacer(@DimenRes id: Int, modifier: Modifier = Modifier) = CreateCharUtils.addWidthSpacer(id, modifier)
