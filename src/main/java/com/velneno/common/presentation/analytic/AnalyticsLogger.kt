/*
 * Sends analytics events to Firebase Analytics and, when asked, passes the same event on to
 * EventManager. Every public method funnels into logEvent, which turns the event's optional
 * parameter map into a Bundle before logging.
 */
package com.velneno.common.presentation.analytic

import androidx.core.os.bundleOf
import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.EventManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

object AnalyticsLogger {

    /**
     * Fetched once, on first use of the object, and shared by all calls.
     */
    private val firebaseAnalytics: FirebaseAnalytics = Firebase.analytics

    suspend fun logEvent(event: AnalyticsEvent, notifyEventManager: Boolean) {
        val bundle = event.params?.let {
            // Keys become strings and values go in unchanged, and bundleOf throws for a value type
            // a Bundle can't hold. Null params leave bundle null, so the event is logged with no
            // parameters.
            bundleOf(*it.map { (key, value) -> key.toString() to value }.toTypedArray())
        }
        firebaseAnalytics.logEvent(event.eventName, bundle)
        if (notifyEventManager) {
            EventManager.emitEvent(event)
        }
    }

    /** The same as [logEvent]; screens call it under these names too. */
    suspend fun logScreenView(event: AnalyticsEvent, notifyEventManager: Boolean) = logEvent(event, notifyEventManager)

    suspend fun logAnalytic(event: AnalyticsEvent, notifyEventManager: Boolean) = logEvent(event, notifyEventManager)

    /**
     * The flag named logConversion is passed through as notifyEventManager.
     */
    suspend fun logFbaseEvent(event: AnalyticsEvent, logConversion: Boolean) = logEvent(event, logConversion)
}
