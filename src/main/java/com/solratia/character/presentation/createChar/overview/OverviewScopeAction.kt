/*
 * Runs one of several actions chosen by callbackType, casting coroutineScopeValue to the type that
 * action needs. Types 0, 1 and 2 each launch a new coroutine that runs a different overview screen
 * block. Any other type treats the value as a nullable keyboard controller.
 */
package com.solratia.character.presentation.createChar.overview

import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class OverviewScopeAction(
    private val coroutineScopeValue: Any?,
    private val callbackType: Int,
) : () -> Unit {
    override fun invoke() {
        when (callbackType) {
            0 -> {
                // Types 0 to 2 need a non-null CoroutineScope here, or the cast throws.
                val coroutineScope = coroutineScopeValue as CoroutineScope
                coroutineScope.launch {
                    overviewScreenBlock3()
                }
            }
            1 -> {
                val coroutineScope = coroutineScopeValue as CoroutineScope
                coroutineScope.launch {
                    overviewScreenBlock9()
                }
            }
            2 -> {
                val coroutineScope = coroutineScopeValue as CoroutineScope
                coroutineScope.launch {
                    overviewScreenBlock11()
                }
            }
            else -> {
                val keyboardController = coroutineScopeValue as SoftwareKeyboardController?
                keyboardController?.a()
            }
        }
    }
}
