/*
 * Supplies thin wrappers around Compose's Box, Column and Row that add a size modifier (full size,
 * full width or none) after the caller's modifier. It also has helpers for remembered derived or
 * saveable state, and click modifiers that show no ripple. Each function only forwards its
 * arguments to a single layout or modifier call, so none of them share state and they can be
 * called in any order.
 */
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
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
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

/**
 * Despite the plain name, this overload always fills the maximum size, like MaxSizeBox. alignment
 * is only the default for contentAlignment, so when a caller passes both, alignment has no effect.
 */
@Composable
fun Box(
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.TopStart,
    contentAlignment: Alignment = alignment,
    content: @Composable BoxScope.() -> Unit
) {
    // fillMaxSize is appended after the caller's modifier, so the caller's modifiers come first in
    // the chain.
    Box(modifier.fillMaxSize(), contentAlignment, content = content)
}

/**
 * Like the Box above, this Column always fills the maximum size, and by default it stacks children
 * from the top-start corner.
 */
@Composable
fun Column(
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    content: @Composable ColumnScope.() -> Unit
) {
    // The fill follows the caller's modifier, so padding the caller adds is taken out first. With
    // a 400 dp wide parent and 16 dp padding on each side, the children get a 368 dp wide area.
    Column(modifier.fillMaxSize(), verticalArrangement, horizontalAlignment, content)
}

/**
 * Fills only the available width, and the height still wraps the content. As in Box, alignment
 * only supplies the default for contentAlignment.
 */
@Composable
fun FillBox(
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.TopStart,
    contentAlignment: Alignment = alignment,
    content: @Composable BoxScope.() -> Unit
) {
    // Because the caller's modifier comes first, any width or size it already fixes bounds what
    // fillMaxWidth can take. fillMaxWidth cannot widen past constraints set earlier in the chain.
    Box(modifier.fillMaxWidth(), contentAlignment, content = content)
}

/**
 * Width-filling counterpart of Column: children are stacked from the top, and the height wraps
 * them.
 */
@Composable
fun FillColumn(
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    content: @Composable ColumnScope.() -> Unit
) {
    Column(modifier.fillMaxWidth(), verticalArrangement, horizontalAlignment, content)
}

/**
 * Fills the available width and lays children out from the start edge, aligned to the top unless
 * verticalAlignment is given.
 */
@Composable
fun FillRow(
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    content: @Composable RowScope.() -> Unit
) {
    Row(modifier.fillMaxWidth(), horizontalArrangement, verticalAlignment, content)
}

/** Box that fills the whole space it is given. */
@Composable
fun MaxSizeBox(
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.TopStart,
    contentAlignment: Alignment = alignment,
    content: @Composable BoxScope.() -> Unit
) = Box(modifier.fillMaxSize(), contentAlignment, content = content)

/** Box that fills the available width. */
@Composable
fun MaxWidthBox(
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.TopStart,
    contentAlignment: Alignment = alignment,
    content: @Composable BoxScope.() -> Unit
) = Box(modifier.fillMaxWidth(), contentAlignment, content = content)

/** Box that wraps its content. */
@Composable
fun ShortBox(
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.TopStart,
    content: @Composable BoxScope.() -> Unit
) = Box(modifier, alignment, content = content)

/** Column that fills the whole space it is given. */
@Composable
fun MaxSizeColumn(
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    content: @Composable ColumnScope.() -> Unit
) = Column(modifier.fillMaxSize(), verticalArrangement, horizontalAlignment, content)

/** Column that fills the available width. */
@Composable
fun MaxWidthColumn(
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    content: @Composable ColumnScope.() -> Unit
) = Column(modifier.fillMaxWidth(), verticalArrangement, horizontalAlignment, content)

/** Column that wraps its content. */
@Composable
fun ShortColumn(
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    content: @Composable ColumnScope.() -> Unit
) = Column(modifier, verticalArrangement, horizontalAlignment, content)

/** Row that fills the available width; vertical is another name for verticalAlignment. */
@Composable
fun MaxWidthRow(
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    vertical: Alignment.Vertical = verticalAlignment,
    content: @Composable RowScope.() -> Unit
) = Row(modifier.fillMaxWidth(), horizontalArrangement, vertical, content)

/** Row that wraps its content. */
@Composable
fun ShortRow(
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    content: @Composable RowScope.() -> Unit
) = Row(modifier, horizontalArrangement, verticalAlignment, content)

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
 * Runs onClick on a tap without any indication, so no ripple appears, and when enabled is false
 * taps are ignored. composed gives each modified element its own composition, which the remember
 * call inside needs.
 */
fun Modifier.noRippleClickable(enabled: Boolean = true, onClick: () -> Unit): Modifier = composed {
    // The interaction source is remembered so the same instance is kept across recompositions of
    // this element.
    clickable(
        enabled = enabled,
        onClick = onClick,
        indication = null,
        interactionSource = remember { MutableInteractionSource() }
    )
}

/**
 * Makes the element a click target whose handler does nothing, so a tap is handled here instead of
 * reaching clickable content beneath it, with no ripple shown. Like any clickable, it also exposes
 * a click action to accessibility services.
 */
fun Modifier.consumeTaps(): Modifier = composed {
    clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = {})
}
