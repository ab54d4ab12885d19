package com.velneno.core.presentation

import android.content.Context
import android.widget.FrameLayout
import androidx.compose.runtime.DisposableEffectScope

class AdViewFactory(
    private val adView: FrameLayout,
    private val kind: Int,
) : (Any?) -> Any? {
    /**
     * Kind 0 needs a DisposableEffectScope and returns a disposable, and other kinds need a
     * Context and return the view itself.
     */
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            0 -> {
                p1 as DisposableEffectScope
                AdViewDisposable(adView)
            }
            else -> {
                p1 as Context
                adView
            }
        }
}
