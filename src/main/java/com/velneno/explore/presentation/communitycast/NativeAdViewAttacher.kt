package com.velneno.explore.presentation.communitycast

import android.view.View
import android.widget.FrameLayout

class NativeAdViewAttacher(
    private val nativeAdViews: List<View?>,
    private val index: Int,
    private val divisor: Int,
    private val actionType: Int
) : Function1<FrameLayout, Unit>
{
    override fun invoke(frameLayout: FrameLayout) {
        when(actionType) {
            0 -> {
                // Clearing first means a reused frame never holds more than one ad view.
                frameLayout.removeAllViews()
                try {
                    // With divisor 5, index 12 picks ad view 2; a slot still loading adds nothing. An
                    // index past the list end or an already-parented view throws. The error is
                    // only printed and the frame stays empty.
                    nativeAdViews[index / divisor]?.let { frameLayout.addView(it) }
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }
            else -> {
                frameLayout.removeAllViews()
                try {
                    nativeAdViews[index / divisor]?.let { frameLayout.addView(it) }
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }
        }
    }
}
