package androidx.metrics.performance

import android.view.FrameMetrics
import android.view.Window
import com.datadog.android.rum.internal.vitals.JankStatsActivityLifecycleListener
import kotlin.math.max

class ActivityCallback(
    val api24Impl: JankStatsApi24Impl,
    val jankStats: JankStats
) : Window.OnFrameMetricsAvailableListener {
    override fun onFrameMetricsAvailable(window: Window?, frameMetrics: FrameMetrics, dropCountSinceLastInvocation: Int) {
        // The later of the two timestamps is used, so a frame is never stamped earlier than
        // api24Impl.j.
        val now = max(api24Impl.c(frameMetrics), api24Impl.j)
        if (now < api24Impl.i || now == api24Impl.h) {
            // wait for new frames before recording another frame - this filters away
            // duplicate data that would otherwise come from onFrameMetricsAvailable() callbacks
            // that are more frequent than frame intervals
            return
        }
        val frameDuration = (jankStats.d * api24Impl.a(frameMetrics)).toLong()
        val frameData = api24Impl.b(now, frameDuration, frameMetrics)
        val listener = jankStats.a
        val frameDurationNs = frameData.c.toDouble()
        // A zero duration is skipped to avoid dividing by zero when computing the rate.
        if (frameDurationNs > 0.0) {
            val frameRate = JankStatsActivityLifecycleListener.k / frameDurationNs
            val sdkVersionProvider = listener.e
            if (sdkVersionProvider.version >= 31) {
                listener.d = JankStatsActivityLifecycleListener.k / listener.j
            } else if (sdkVersionProvider.version == 30) {
                // On API 30, if h or its refresh rate is null, 60 Hz is assumed.
                listener.d = listener.h?.refreshRate?.toDouble() ?: 60.0
            }
            // scale the frame rate to a 60 Hz display, capped at 60
            val adjustedFrameRate = (60.0 / listener.d * frameRate).coerceAtMost(60.0)
            // Rates of 1.0 or lower are dropped and never reported.
            if (adjustedFrameRate > 1.0) {
                listener.a.b(adjustedFrameRate)
            }
        }
        // to avoid duplicate data, always track the most recent frame called from this callback
        api24Impl.h = now
    }
}
