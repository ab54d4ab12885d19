/*
 * Writes a measurement from a layout or graphics-layer callback into a MutableState, and action
 * chooses which measurement. Both the state and the value are untyped, so the caller must pair
 * each action with a state and callback argument of the matching types.
 */
package com.velneno.chat.presentation.charDetail

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot

class LayoutMeasurementRecorder(val offsetPopUpState: MutableState<*>, val action: Int) :
    Function1<Any, Unit> {
    override fun invoke(value: Any) {
        // Actions 0, 1 and 4, and any code not listed, store the layer height as a Float. Actions
        // 3 and 6 store the whole Size, and 2 and 5 store the root-relative Offset. A 120×48 layer
        // gives 48f under action 0 and Size(120, 48) under action 3.
        when (action) {
            0 -> {
                (offsetPopUpState as MutableState<Float>).value =
                    (value as GraphicsLayerScope).size.height
            }

            1 -> {
                (offsetPopUpState as MutableState<Float>).value =
                    (value as GraphicsLayerScope).size.height
            }

            // positionInRoot needs a LayoutCoordinates, so actions 2 and 5 must be fed a
            // layout-coordinates callback rather than a graphics layer.
            2 -> {
                (offsetPopUpState as MutableState<Offset>).value =
                    (value as LayoutCoordinates).positionInRoot()
            }

            3 -> {
                (offsetPopUpState as MutableState<Size>).value =
                    (value as GraphicsLayerScope).size
            }

            4 -> {
                (offsetPopUpState as MutableState<Float>).value =
                    (value as GraphicsLayerScope).size.height
            }

            5 -> {
                (offsetPopUpState as MutableState<Offset>).value =
                    (value as LayoutCoordinates).positionInRoot()
            }

            6 -> {
                (offsetPopUpState as MutableState<Size>).value =
                    (value as GraphicsLayerScope).size
            }

            else -> {
                (offsetPopUpState as MutableState<Float>).value =
                    (value as GraphicsLayerScope).size.height
            }
        }
    }

}
