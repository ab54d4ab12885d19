/*
 * Holds one composable lambda wrapping the empty instance content.
 */
package com.solratia.character.presentation.createChar

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Passing false creates it untracked, with a fixed integer key.
 */
val composableLambda: ComposableLambda = composableLambdaInstance(-514612614, false, instance)
