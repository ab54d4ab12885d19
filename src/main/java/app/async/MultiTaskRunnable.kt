/*
 * Runs one of eight deferred actions chosen by kind, casting the five constructor values to the
 * types that branch expects. The slots hold different types for each kind, so whoever builds the
 * runnable must pair each kind with values of matching types, or run() fails at the first cast.
 * Kinds 0 through 6 only forward their five values, in slot order, to one static helper. Any other
 * kind fetches JSON over HTTP itself, stores one entry in a shared Ref, and then signals a
 * Condition under a ReentrantLock, so a thread waiting on that condition wakes once the request
 * finishes.
 */
package app.async

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.lifecycle.Lifecycle

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.applovin.impl.h2
import com.applovin.impl.mediation.MediationServiceImpl
import com.applovin.impl.mediation.h
import com.applovin.impl.t2
import com.applovin.impl.z0
import com.applovin.sdk.AppLovinAd
import com.facebook.internal.security.OidcSecurityUtil
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.inmobi.media.k2
import com.inmobi.media.m2
import com.revenuecat.purchases.`PurchasesOrchestrator$Companion$canMakePayments$2$1`
import com.revenuecat.purchases.interfaces.Callback
import com.vungle.ads.AnalyticsClient
import com.vungle.ads.InitializationListener
import com.vungle.ads.internal.VungleInitializer
import com.vungle.ads.internal.protos.Sdk

import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock

import kotlin.jvm.internal.Ref

import org.json.JSONObject

/**
 * Runs one of several deferred actions with up to five captured values, selected by [kind].
 */
class MultiTaskRunnable(
    val target: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val kind: Int
) : Runnable {


    /**
     * Nothing is returned; each branch works only through side effects, and the fallback branch
     * reports its outcome through the shared result reference.
     */
    override fun run() {
        // Every cast below targets a non-null type, so a null slot throws at its cast and that
        // branch's helper is never reached.
        when (this.kind) {
            0 -> {
                val task = this.target as m2.b.a
                val payload = this.second as k2
                val handler = this.third as Handler
                val parent = this.fourth as m2.b
                val webView = this.fifth as WebView
                // Argument order follows slot order: target first, fifth last.
                m2.b.a.a(task, payload, handler, parent, webView)
            }
            1 -> {
                val presenter = this.target as h2
                val lifecycle = this.second as Lifecycle
                val ad = this.third as AppLovinAd
                val container = this.fourth as ViewGroup
                val activity = this.fifth as Activity
                h2.b(presenter, lifecycle, ad, container, activity)
            }
            2 -> {
                val service = this.target as MediationServiceImpl
                val info = this.second as t2
                val wrapper = this.third as h
                val activity = this.fourth as Activity
                val listener = this.fifth as com.applovin.impl.mediation.ads.a_2.a_3
                MediationServiceImpl.d(service, info, wrapper, activity, listener)
            }
            3 -> {
                val helper = this.target as z0
                val view = this.second as View
                val layout = this.third as FrameLayout
                val observer = this.fourth as ViewTreeObserver
                val listener = this.fifth as TreeListener
                z0.e(helper, view, layout, observer, listener)
            }
            4 -> {
                val flag = this.target as AtomicBoolean
                val billingResult = this.second as BillingResult
                val callback = this.third as Callback
                val billingClient = this.fourth as BillingClient
                // The fifth value is left uncast until the call, where it must be a non-null List.
                val list = this.fifth
                `PurchasesOrchestrator$Companion$canMakePayments$2$1`.a(
                    flag, billingResult, callback, billingClient, list as List<*>
                )
            }
            5 -> {
                val reason = this.target as Sdk.SDKError.Reason
                val message = this.second as String
                val detail = this.third as String
                val extra = this.fourth as String
                val extraDetail = this.fifth as String
                AnalyticsClient.a(reason, message, detail, extra, extraDetail)
            }
            6 -> {
                val context = this.target as Context
                val id = this.second as String
                val initializer = this.third as VungleInitializer
                val listener = this.fourth as InitializationListener
                val dependency = this.fifth as Lazy<*>
                VungleInitializer.b(context, id, initializer, listener, dependency)
            }
            else -> {
                // Fetches the OpenID key set, stores the entry for the key id and wakes the waiting thread.
                val url = this.target as URL
                // Generic arguments are erased at run time, so this cast checks only that the
                // value is a Ref.ObjectRef, not that it holds a String.
                val result = this.second as Ref.ObjectRef<String>
                val kid = this.third as String
                val lock = this.fourth as ReentrantLock
                val condition = this.fifth as Condition
                val urlConnection = url.openConnection()
                // The wrapped connection is cast to HttpURLConnection, so the URL must open an
                // HTTP-style connection or this cast throws.
                val conn = FirebasePerfUrlConnection.instrument(urlConnection) as HttpURLConnection
                try {
                    try {
                        // Reads the entire response body as one UTF-8 string before parsing.
                        val body = conn.inputStream.bufferedReader(Charsets.UTF_8).readText()
                        conn.inputStream.close()
                        // optString does not throw when kid is missing, so any parseable JSON
                        // object overwrites result.element. Malformed JSON throws and is caught
                        // below, which leaves element as the caller set it.
                        result.element = JSONObject(body).optString(kid)
                    } catch (ex: Exception) {
                        // The exception is logged at debug level and swallowed, so run() returns
                        // normally and the finally block still signals.
                        Log.d(
                            OidcSecurityUtil::class.java.name,
                            ex.message ?: "Error getting public key"
                        )
                    }
                } finally {
                    // Disconnect and signal sit in finally, so the waiting thread is woken on both
                    // the success and the failure path. By then, element has already been written
                    // if parsing succeeded.
                    conn.disconnect()
                    // A Condition from a ReentrantLock may only be signalled while that lock is
                    // held. Otherwise signal throws IllegalMonitorStateException.
                    lock.lock()
                    try {
                        // signal wakes at most one thread that is waiting on this condition.
                        condition.signal()
                    } finally {
                        lock.unlock()
                    }
                }
            }
        }
    }

}
