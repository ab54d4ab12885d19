package com.solratia.common_compose.presentation

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter

class CrossFadeDrawer(val ref: MyCrossFadeImpl, val kind: Int) :
    Function5<DrawScope, Painter, Size, Float, ColorFilter?, Unit> {
    override fun invoke(p1: DrawScope, p2: Painter, p3: Size, p4: Float, p5: ColorFilter?) {
        // Any kind other than 0 takes the fade-in path. With p4 at 1f and ref.progress.value at
        // 0.25, kind 0 draws at 0.75 and the others at 0.25, so the two alphas add up to p4.
        when (kind) {
            // Outgoing painter fades out as progress grows.
            0 -> with(p2) {
                p1.draw(p3, p4 * (1f - ref.progress.value), p5)
            }
            // Incoming painter fades in with progress.
            else -> with(p2) {
                p1.draw(p3, p4 * ref.progress.value, p5)
            }
        }
    }
}
