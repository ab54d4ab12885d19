/*
 * Runs one of thirty deferred actions on a single captured value, chosen by kind, so one Runnable
 * class can be posted for many unrelated targets. Kinds 0 to 21 and the fallback cast target to
 * the type that branch expects and pass it to one static helper. Kind 14 instead calls through a
 * null receiver. Kinds 22 to 28 do their work inline by reading and writing fields of the target.
 * A kind that does not match its target's type fails at the cast.
 */
package app.runner

import android.os.Trace
import android.webkit.WebView
import androidx.compose.material.ripple.RippleHostView
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat
import androidx.core.util.Consumer
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.exoplayer.video.PlaybackVideoGraphWrapper
import androidx.window.layout.WindowLayoutInfo
import androidx.work.CoroutineWorker

import app.callback.ActivityCallback

import com.applovin.adview.AppLovinFullscreenActivity
import com.inmobi.ads.InMobiAudio
import com.inmobi.media.b0
import com.inmobi.media.c1
import com.inmobi.media.c3
import com.inmobi.media.e8
import com.inmobi.media.ef
import com.inmobi.media.g
import com.inmobi.media.g1
import com.inmobi.media.m1
import com.inmobi.media.m2
import com.inmobi.media.n0
import com.inmobi.media.qe
import com.inmobi.media.u0
import com.inmobi.media.u2
import com.inmobi.media.ub
import com.inmobi.media.v4
import com.inmobi.media.we
import com.inmobi.media.y1
import com.inmobi.unifiedId.InMobiUnifiedIdInterface
import com.inmobi.unifiedId.InMobiUnifiedIdService
import com.inmobi.unifiedId.InMobiUserDataModel

/**
 * Runs one of several deferred actions on [target], selected by [kind].
 */
class SwitchRunnable(
    val target: Any?,
    val kind: Int
) : Runnable {
    
    /**
     * kind is fixed at construction, so every call to run() on one instance takes the same branch.
     */
    override fun run() {
        when (this.kind) {
            0 -> {
                val t = this.target as InMobiAudio
                InMobiAudio.a(t)
            }
            1 -> {
                val t = this.target as com.inmobi.ads.controllers.b
                com.inmobi.ads.controllers.b.a(t)
            }
            2 -> {
                val t = this.target as com.inmobi.media.a_2
                com.inmobi.media.a_2.b(t)
            }
            3 -> {
                val t = this.target as b0
                b0.a(t)
            }
            4 -> {
                val t = this.target as g
                // The value is cast to g but handed to c1's helper rather than a helper on g.
                c1.b(t)
            }
            5 -> {
                val t = this.target as c3
                c3.a(t)
            }
            6 -> {
                val t = this.target as e8
                e8.a(t)
            }
            7 -> {
                val t = this.target as ef
                ef.a(t)
            }
            8 -> {
                val t = this.target as g1
                g1.a(t)
            }
            9 -> {
                val t = this.target as m1
                m1.a(t)
            }
            10 -> {
                val t = this.target as WebView
                // This is a one-argument form of the helper that MultiTaskRunnable kind 0 calls
                // with five values.
                m2.b.a.a(t)
            }
            11 -> {
                val t = this.target as n0
                n0.c.a(t)
            }
            12 -> {
                val t = this.target as qe
                qe.a(t)
            }
            13 -> {
                val t = this.target as u0
                u0.a(t)
            }
            14 -> {
                // The receiver is always null, so this call throws a NullPointerException.
                val t = null as u2.b?
                t!!.a(this.target as ArrayList<*>)
            }
            15 -> {
                val t = this.target as ub
                ub.a(t)
            }
            16 -> {
                val t = this.target as v4
                v4.a(t)
            }
            17 -> {
                val t = this.target as we
                we.a(t)
            }
            18 -> {
                val t = this.target as y1
                y1.a(t)
            }
            19 -> {
                val t = this.target as InMobiUserDataModel
                InMobiUnifiedIdService.a(t)
            }
            20 -> {
                val t = this.target as InMobiUnifiedIdInterface
                InMobiUnifiedIdService.b(t)
            }
            21 -> {
                val t = this.target as RippleHostView
                RippleHostView.a(t)
            }
            22 -> {
                val t = this.target as AndroidComposeView
                // The flag is cleared before the checks below, so it stays false even if one of
                // them throws.
                t.z0 = false
                // t0 must be non-null here; the !! throws a NullPointerException otherwise.
                val hoverExitEvent = t.t0!!
                // 10 is MotionEvent.ACTION_HOVER_EXIT. The stored event must still be that exit,
                // or this throws instead of dispatching the event to R.
                if (hoverExitEvent.getActionMasked() != 10) {
                    throw IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.")
                }
                t.R(hoverExitEvent)
            }
            23 -> {
                val t = this.target as AndroidComposeViewAccessibilityDelegateCompat
                // Each trace section ends in finally, so a throw leaves no section open. L is
                // reset only after both steps succeed; if either throws, L stays true.
                Trace.beginSection("measureAndLayout")
                try {
                    t.d.A(true)
                } finally {
                    Trace.endSection()
                }
                Trace.beginSection("checkForSemanticsChanges")
                try {
                    t.n()
                } finally {
                    Trace.endSection()
                }
                t.L = false
            }
            24 -> {
                val t = this.target as ProcessLifecycleOwner
                // Worked cases: with b=0 and a=0, c is set, ON_PAUSE and then ON_STOP are
                // dispatched, and d becomes true. With b=0 and a=1, only ON_PAUSE is dispatched.
                // With b=1, nothing happens unless c was already true and a is 0.
                val i = t.b
                val registry = t.f
                if (i == 0) {
                    t.c = true
                    registry.f(Lifecycle.Event.ON_PAUSE)
                }
                // This check runs after the first block, which may just have set c, so a single
                // run can emit ON_PAUSE and then ON_STOP.
                if (t.a == 0 && t.c) {
                    registry.f(Lifecycle.Event.ON_STOP)
                    t.d = true
                }
            }
            25 -> {
                val t = this.target as DefaultAnalyticsCollector
                val eventTime = t.a0()
                // The same eventTime is passed to f0 and wrapped in the ActivityCallback, so both
                // see one event time. The call to t.f.d() follows f0.
                t.f0(eventTime, 1028, ActivityCallback(eventTime))
                t.f.d()
            }
            26 -> {
                val t = this.target as PlaybackVideoGraphWrapper
                // Each run lowers o by one, and nothing here bounds it below.
                t.o--
            }
            27 -> {
                val t = this.target as Consumer<WindowLayoutInfo>
                // The consumer receives a layout with an empty list of display features.
                t.accept(WindowLayoutInfo(emptyList()))
            }
            28 -> {
                val t = this.target as CoroutineWorker
                // The call to t.a.a(null) happens only when b reports cancellation; otherwise the
                // run does nothing.
                if (t.b.isCancelled) {
                    t.a.a(null)
                }
            }
            else -> {
                // Every kind not matched above, including negative values, lands here and must
                // carry an AppLovinFullscreenActivity.
                val t = this.target as AppLovinFullscreenActivity
                AppLovinFullscreenActivity.b(t)
            }
        }
    }

}
