/*
 * Implements many single-method callback interfaces in one class, so one instance can stand in for
 * whichever callback a caller needs. Each instance holds an integer selector a and one captured
 * object b_3. Every override casts b_3 to the type it expects and forwards to it. The overrides
 * then(Task), apply, e, execute and onImpression also branch on a. Both fields are set once by a
 * constructor and never change, so an instance must be passed only where its b_3 has the type that
 * override casts to, or the call throws ClassCastException.
 */
package androidx.activity.compose

import android.content.Context
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.arch.core.util.Function
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.ObserverHandle
import androidx.compose.runtime.snapshots.SnapshotKt
import androidx.constraintlayout.compose.State
import androidx.constraintlayout.core.state.CorePixelDp
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.media3.common.util.ListenerSet
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.common.util.Util
import androidx.media3.container.ReorderingSeiMessageQueue
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.extractor.BinarySearchSeeker
import androidx.media3.extractor.CeaUtil
import androidx.media3.extractor.FlacStreamMetadata
import androidx.media3.extractor.ts.SeiReader
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.applovin.impl.sdk.ad.b
import com.applovin.impl.sdk.ad.e
import com.applovin.impl.sdk.c
import com.applovin.impl.sdk.d
import com.applovin.impl.v4
import com.velneno.common.presentation.ad.AdMobService
import com.velneno.common.presentation.ad.WrappedRewardAdListener
import com.facebook.internal.ImageRequest
import com.facebook.internal.ImageResponse
import com.facebook.login.widget.ProfilePictureView
import com.google.android.datatransport.Transformer
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.remoteconfig.interop.FirebaseRemoteConfigInterop
import com.google.firebase.sessions.EventGDTLogger
import com.google.firebase.sessions.SessionEvent
import com.google.firebase.sessions.SessionEvents
import com.superwall.sdk.billing.QueryProductDetailsUseCase
import com.vungle.ads.BannerView
import com.vungle.ads.NativeAd
import com.vungle.ads.VungleBannerView
import com.vungle.ads.internal.ImpressionTracker
import java.util.concurrent.Callable
import kotlin.jvm.internal.Lambda
import kotlin.text.Charsets

/**
 * Routes many single-method callbacks to the behaviour selected by [a], using [b_3] as the captured target.
 */
@Suppress("UNCHECKED_CAST")
class MultiCallback :
    ActivityResultCallback<Any?>,
    TextFieldState.NotifyImeListener,
    ObserverHandle,
    CorePixelDp,
    ListenerSet.Event<Any?>,
    BinarySearchSeeker.SeekTimestampConverter,
    ReorderingSeiMessageQueue.SeiConsumer,
    SupportSQLiteOpenHelper.Factory,
    Function<Any?, Any?>,
    c.b,
    OnUserEarnedRewardListener,
    ImageRequest.Callback,
    SynchronizationGuard.CriticalSection<Any?>,
    AccessibilityViewCommand,
    ComponentFactory<Any?>,
    Deferred.DeferredHandler<Any?>,
    Continuation<Any?, Any?>,
    SuccessContinuation<Any?, Any?>,
    Transformer<Any?, Any?>,
    ProductDetailsResponseListener,
    ImpressionTracker.ImpressionListener
{

    // Selector read only by the overrides that branch on it. Any value a when does not name falls
    // to that when's else case, so an unlisted number behaves like the default path.
    @JvmField
    val a: Int

    // Captured target. Its required type depends on which override is called, and nothing checks
    // it until that override casts it.
    @JvmField
    val b_3: Any?

    constructor(time: AnalyticsListener.EventTime?, b_3: List<*>?) {
        // The EventTime argument is not stored. This form always sets the selector to 5 and keeps
        // the list as the target.
        a = 5
        this.b_3 = b_3
    }

    constructor(o: Any?, i: Int) {
        a = i
        b_3 = o
    }

    constructor(function: Function2<*, *, *>?) {
        // Fixes the selector at 2 and stores the function cast to Lambda, so a function that is
        // not a Lambda subclass fails here rather than when a callback runs.
        a = 2
        b_3 = function as Lambda<*>?
    }

    override fun a(value: c.a_2) {
        // Passes the captured d and the received value to the static d.b. The selector is ignored.
        d.b(b_3 as d, value)
    }

    @Throws(Exception::class)
    override fun then(task: Task<Any?>): Any? {
        // Selector 21 calls the captured Callable and returns its Task as the continuation result.
        // Every other value runs the captured Runnable and returns an already-completed Task
        // holding null. The incoming task's result is never read.
        return when (a) {
            21 -> (b_3 as Callable<*>).call() as Task<*>?
            else -> {
                (b_3 as Runnable).run()
                Tasks.forResult(null)
            }
        }
    }

    // Removes the first occurrence of the captured observer from the snapshot apply observers.
    override fun a() {
        val observer = b_3 as Lambda<*>
        // Holding SnapshotKt.c while reading and reassigning h keeps a concurrent change from
        // being lost between the filter and the write. The list is replaced with a new one rather
        // than edited in place.
        synchronized(SnapshotKt.c) {
            var removed = false
            SnapshotKt.h = (SnapshotKt.h as List<Any?>).filter(fun(item: Any?): Boolean {
                // The removed flag lets only the first equal entry go: for [x, y, x] with observer
                // x, the result is [y, x].
                if (!removed && item == observer) {
                    removed = true
                    return false
                }
                return true
            })
        }
    }

    override fun then(p0: Any?): Task<Any?> {
        // The incoming value is ignored. The result is a completed Task holding the captured
        // FetchResponse, which may be null.
        return Tasks.forResult<Any?>(b_3 as ConfigFetchHandler.FetchResponse?)
    }

    override fun apply(p0: Any?): Any? {
        return when (a) {
            // Selector 9 hands the captured e and the input to b.z. Any other selector treats the
            // input as a SessionEvent, encodes it to a string, logs a fixed message whatever the
            // event is, and returns the UTF-8 bytes of that string.
            9 -> b.z(b_3 as e, p0 as v4)
            else -> {
                val event = p0 as SessionEvent
                val encoded = SessionEvents.SESSION_EVENT_ENCODER.encode(event)
                Log.d("EventGDTLogger", "Session Event Type: SESSION_START")
                encoded.toByteArray(Charsets.UTF_8)
            }
        }
    }

    override fun b(timeUs: Long): Long {
        val metadata = b_3 as FlacStreamMetadata
        // Scales the time by metadata.e over one million, computing the product in Long before
        // dividing, then passes the result with 0 and j minus 1 to Util.j. For timeUs 2,000,000
        // and e 44,100, the first argument is 88,200.
        return Util.j(timeUs * metadata.e / 1000000L, 0L, metadata.j - 1L)
    }

    override fun c(p1: ComponentContainer?): Any? {
        // The container is not consulted; every call returns the same captured object.
        return b_3
    }

    override fun d(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        val context = b_3 as Context
        // Only fields b and c are copied from the incoming configuration onto a builder made from
        // the captured context. Fields d and e are forced to true, and the built configuration
        // goes to a new FrameworkSQLiteOpenHelperFactory.
        val builder = SupportSQLiteOpenHelper.Configuration.Companion.a(context)
        builder.b = configuration.b
        builder.c = configuration.c
        builder.d = true
        builder.e = true
        return FrameworkSQLiteOpenHelperFactory().d(builder.a())
    }

    override fun e(provider: Provider<Any?>) {
        when (a) {
            19 -> {
                // Selector 19 logs, then stores the provider's component into the proxy's b. Other
                // selectors register the captured listener with the provided interop and log only
                // after registering.
                val proxy = b_3 as CrashlyticsNativeComponentDeferredProxy
                Logger.a.b("Crashlytics native component now available.", null)
                val component = provider.get() as CrashlyticsNativeComponent?
                proxy.b.set(component)
            }
            else -> {
                (provider.get() as FirebaseRemoteConfigInterop).a(b_3 as CrashlyticsRemoteConfigListener)
                Logger.a.b("Registering RemoteConfig Rollouts subscriber", null)
            }
        }
    }

    override fun execute(): Any? {
        return when (a) {
            // Selectors 13 and 14 return whatever the store call returns. Selector 15 and the
            // default run for their side effects and return null.
            13 -> {
                (b_3 as ClientHealthMetricsStore).h()
            }
            14 -> {
                (b_3 as EventStore).t()
            }
            15 -> {
                (b_3 as Uploader).i.d()
                null
            }
            else -> {
                (b_3 as WorkInitializer).let { workInitializer ->
                    (workInitializer.b.E() as Iterable<TransportContext>).forEach { context -> workInitializer.c.a(context, 1) }
                    null
                }
            }
        }
    }

    // Moves the bottom sheet to its next state when the drag handle is activated.
    override fun f(view: View?): Boolean {
        val dragHandle = b_3 as BottomSheetDragHandleView
        // When c is false, the command reports false and the sheet is left unchanged.
        if (!dragHandle.c) {
            return false
        }
        val sheetBehavior = dragHandle.a
        val skipHalfExpanded = sheetBehavior.b
        // Traced: from 4, the next state is 3 when b is set and 6 otherwise. From 3, it is 4 or 6.
        // Any other current state goes to 3 when the handle's d is set and 4 otherwise. The view
        // argument is not used.
        val nextState = when (sheetBehavior.L) {
            4 -> if (skipHalfExpanded) 3 else 6
            3 -> if (skipHalfExpanded) 4 else 6
            else -> if (dragHandle.d) 3 else 4
        }
        sheetBehavior.c(nextState)
        return true
    }

    override fun g(presentationTimeUs: Long, messageData: ParsableByteArray?) {
        // Forwards the timestamp and payload, together with the SeiReader's b, to CeaUtil.a.
        CeaUtil.a(presentationTimeUs, messageData, (b_3 as SeiReader).b)
    }

    override fun h(response: ImageResponse?) {
        // Hands the captured view and the response, which may be null, to the static
        // ProfilePictureView.a.
        ProfilePictureView.a(b_3 as ProfilePictureView, response)
    }

    override fun i(billingResult: BillingResult, productDetails: List<ProductDetails>) {
        // Forwards the billing result and product list, with the captured use case, to its static
        // b.
        QueryProductDetailsUseCase.b(b_3 as QueryProductDetailsUseCase, billingResult, productDetails)
    }

    override fun invoke(listener: Any?) {
        // The cast is the only step. An AnalyticsListener is accepted with no effect, and any
        // other type throws ClassCastException.
        listener as AnalyticsListener
    }

    override fun j(f: Float): Float {
        // Multiplies by the density of the State's k, so 4f with density 2.5 gives 10f.
        return (b_3 as State).k.density * f
    }

    // Reads value at call time, so the function held in the MutableState when the result arrives
    // is the one invoked, not the one present when this callback was built.
    override fun onActivityResult(p0: Any?) {
        (b_3 as MutableState<Function1<Any?, Unit>>).value.invoke(p0)
    }

    override fun onImpression(p0: View?) {
        // Selector 26 forwards to BannerView.a and 27 to NativeAd.d. Every other selector treats
        // the target as a VungleBannerView.
        when (a) {
            26 -> BannerView.a(b_3 as BannerView, p0)
            27 -> NativeAd.d(b_3 as NativeAd, p0)
            else -> VungleBannerView.a(b_3 as VungleBannerView, p0)
        }
    }

    override fun onUserEarnedReward(p0: RewardItem) {
        val service = b_3 as AdMobService
        // If the service has no rewardAdListener when the reward arrives, the reward is dropped
        // without error.
        val listener: WrappedRewardAdListener? = service.rewardAdListener
        listener?.onRewardEarned()
    }
}
