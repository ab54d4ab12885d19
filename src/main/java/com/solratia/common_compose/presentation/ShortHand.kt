package com.solratia.common_compose.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

@Composable
fun Box(
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.a,
    content: @Composable BoxScope.() -> Unit
) {
    // SizeKt.c is appended after the caller's modifier, so the caller's modifiers come first in
    // the chain.
    Box(modifier.then(SizeKt.c), alignment, content = content)
}

@Composable
fun Column(
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.c,
    horizontalAlignment: Alignment.Horizontal = Alignment.m,
    content: @Composable ColumnScope.() -> Unit
) {
    Column(modifier.then(SizeKt.c), verticalArrangement, horizontalAlignment, content)
}

@Composable
fun FillBox(
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.a,
    content: @Composable BoxScope.() -> Unit
) {
    // The caller's modifier goes into SizeKt.e with 1f, and the call below uses only its result.
    Box(SizeKt.e(modifier, 1f), alignment, content = content)
}

@Composable
fun FillColumn(
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.c,
    horizontalAlignment: Alignment.Horizontal = Alignment.m,
    content: @Composable ColumnScope.() -> Unit
) {
    Column(SizeKt.e(modifier, 1f), verticalArrangement, horizontalAlignment, content)
}

@Composable
fun FillRow(
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.a,
    verticalAlignment: Alignment.Vertical = Alignment.j,
    content: @Composable RowScope.() -> Unit
) {
    Row(SizeKt.e(modifier, 1f), horizontalArrangement, verticalAlignment, content)
}

// Remembers a derived state computed from the given calculation.
@Composable
inline fun <T> rememberDerivedState(crossinline calculation: () -> T): State<T> =
    remember { derivedStateOf { calculation() } }

// Same as above, recreated when the key changes.
@Composable
inline fun <T> rememberDerivedState(key: Any?, crossinline calculation: () -> T): State<T> =
    remember(key) { derivedStateOf { calculation() } }

// Mutable state that survives saved-instance-state restoration.
@Composable
inline fun <T> rememberSavableState(crossinline init: () -> T): MutableState<T> =
    rememberSaveable { mutableStateOf(init()) }

/**
 * composed gives each call site its own remembered MutableInteractionSource, because remember
 * needs a composition.
 */
fun Modifier.noRippleClickable(enabled: Boolean = true, onClick: () -> Unit): Modifier = composed {
    // With indication null, no press feedback is drawn, but onClick still fires while enabled is
    // true.
    clickable(
        enabled = enabled,
        onClick = onClick,
        indication = null,
        interactionSource = remember { MutableInteractionSource() }
    )
}

/**
 * The empty onClick keeps the element clickable, so it takes taps without acting on them and shows
 * no ripple.
 */
fun Modifier.consumeTaps(): Modifier = composed {
    clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = {})
}
