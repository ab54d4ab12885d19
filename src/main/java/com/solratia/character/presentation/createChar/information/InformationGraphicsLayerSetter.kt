/*
 * Writes a measurement taken from a layer, layout or text callback into a shared MutableState,
 * with kind choosing what is stored. The state is cast to MutableState<Any?> so one class can
 * store a Float, Offset, Size, IntSize, String or Boolean. Each reader must cast the value back to
 * the type its kind writes.
 */
package com.solratia.character.presentation.createChar.information

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.LayoutCoordinates

class InformationGraphicsLayerSetter(
    state: MutableState<*>,
    val kind: Int
) : Function1<Any, Unit> {
    @Suppress("UNCHECKED_CAST")
    private val state = state as MutableState<Any?>

    override fun invoke(input: Any) {
        when (kind) {
            0 -> {
                val scope = input as GraphicsLayerScope
                state.value = scope.size.height
            }
            1 -> {
                val scope = input as GraphicsLayerScope
                state.value = scope.size.height
            }
            2 -> {
                val scope = input as GraphicsLayerScope
                state.value = scope.size.height
            }
            3 -> {
                val coordinates = input as LayoutCoordinates
                // localToRoot(Offset.Zero) gives the node's top-left corner in root coordinates.
                // For example, a node placed 16 px right and 120 px down gives Offset(16f, 120f).
                state.value = coordinates.localToRoot(Offset.Zero)
            }
            4 -> {
                val scope = input as GraphicsLayerScope
                state.value = scope.size
            }
            5 -> {
                val coordinates = input as LayoutCoordinates
                // LayoutCoordinates.size is an IntSize in whole pixels, unlike the float Size
                // written by kinds 4 and 9.
                state.value = coordinates.size
            }
            6 -> {
                val s = input as String
                state.value = s
            }
            7 -> {
                val coordinates = input as LayoutCoordinates
                // The state must already hold a Boolean or this cast throws. It is set to true
                // once, and later calls leave it unchanged.
                if ((state.value as Boolean).not()) {
                    state.value = true
                }
            }
            8 -> {
                val coordinates = input as LayoutCoordinates
                state.value = coordinates.localToRoot(Offset.Zero)
            }
            9 -> {
                val scope = input as GraphicsLayerScope
                state.value = scope.size
            }
            else -> {
                val scope = input as GraphicsLayerScope
                // Any kind outside 0 to 9 stores the layer width instead of the height.
                state.value = scope.size.width
            }
        }
    }
}
