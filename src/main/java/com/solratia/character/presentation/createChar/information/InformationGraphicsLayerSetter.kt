package com.solratia.character.presentation.createChar.information

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.IntSize

/**
 * The state is untyped, and each kind writes a different type (Float, Offset, Size, IntSize,
 * String or Boolean), so readers must cast to what their kind stores.
 */
class InformationGraphicsLayerSetter(
    val state: MutableState<Any>,
    val kind: Int
) : Function1<Any, Unit> {

    override fun invoke(input: Any) {
        when (kind) {
            // The height is stored in the low 32 bits of the packed size.
            0 -> {
                val scope = input as GraphicsLayerScope
                // Kinds 0, 1 and 2 are identical and store the height as a Float.
                state.value = Float.intBitsToFloat((scope.k() and 0xFFFFFFFFL).toInt())
            }
            1 -> {
                val scope = input as GraphicsLayerScope
                state.value = Float.intBitsToFloat((scope.k() and 0xFFFFFFFFL).toInt())
            }
            2 -> {
                val scope = input as GraphicsLayerScope
                state.value = Float.intBitsToFloat((scope.k() and 0xFFFFFFFFL).toInt())
            }
            3 -> {
                val coordinates = input as LayoutCoordinates
                state.value = Offset(coordinates.c0(0L))
            }
            4 -> {
                val scope = input as GraphicsLayerScope
                val size = scope.k()
                state.value = Size(size)
            }
            5 -> {
                val coordinates = input as LayoutCoordinates
                val size = coordinates.a()
                state.value = IntSize(size)
            }
            6 -> {
                val s = input as String
                state.value = s
            }
            7 -> {
                val coordinates = input as LayoutCoordinates
                // This works as a one-way latch: the state is written only while it is false and
                // is never reset here. It throws if the state holds something other than a
                // Boolean.
                if ((state.value as Boolean).not()) {
                    state.value = true
                }
            }
            8 -> {
                val coordinates = input as LayoutCoordinates
                state.value = Offset(coordinates.c0(0L))
            }
            9 -> {
                val scope = input as GraphicsLayerScope
                val size = scope.k()
                state.value = Size(size)
            }
            // The width is stored in the high 32 bits of the packed size.
            else -> {
                // For a width of 200f and a height of 100f, shifting right by 32 leaves the bits
                // 0x43480000, which read back as 200f.
                val scope = input as GraphicsLayerScope
                state.value = Float.intBitsToFloat((scope.k() shr 32).toInt())
            }
        }
    }
}
