/*
 * Static helpers, each a single forwarding step into an ad, Firebase or Compose library call: they
 * build or format a value, hand it on and return what the library returns. None holds state, so
 * they can be called in any order. Several change the objects passed in, such as a parcel, a
 * builder, a bundle, a JSON object or a StringBuilder.
 */
package com.velneno.character.presentation.createChar

import android.os.Bundle
import android.os.Parcel
import androidx.activity.ComponentActivity
import androidx.compose.runtime.ComposerImpl
import androidx.hilt.navigation.compose.HiltViewModelKt
import androidx.navigation.NavBackStackEntry
import com.applovin.impl.l4
import com.applovin.impl.sdk.o_2
import com.applovin.impl.sdk.utils.JsonUtils
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.adapters.GoogleMediationAdapter
import com.google.android.gms.ads.internal.zzv
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.internal.ads.zzea
import com.google.android.gms.internal.ads.zzgya
import com.google.firebase.encoders.FieldDescriptor
import com.google.firebase.encoders.proto.AtProtobuf
import com.google.gson.JsonObject
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject

/**
 * Helpers that R8 merged into CreateCharUtils from the ad, Firebase and Compose libraries. Nothing
 * in the app calls them, and they reach those libraries' obfuscated internals, so this file stays
 * out of the build.
 */
object CreateCharSdkUtils {
    @JvmStatic
    fun combineSizes(value: Int, first: Int, second: Int): Int {
        // Adds first and second to what zzgya.zzD gives for value; the Int sum wraps on overflow.
        return zzgya.zzD(value) + first + second
    }

    @JvmStatic
    fun createTimestampedEntry(key: String, time: Long, unit: TimeUnit): l4 {
        // The time is turned into milliseconds before l4.a sees it; for example, 2 with SECONDS
        // gives 2000. TimeUnit saturates at Long.MAX_VALUE instead of overflowing.
        return l4.a(key, unit.toMillis(time))
    }

    @JvmStatic
    fun readWrapper(parcel: Parcel): IObjectWrapper? {
        val wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder())
        // The parcel is recycled once the binder is read, so the caller must not touch it
        // afterwards.
        parcel.recycle()
        return wrapper
    }

    @JvmStatic
    fun buildFieldDescriptor(annotation: AtProtobuf, builder: FieldDescriptor.Builder): FieldDescriptor {
        val anno = annotation.a()
        // The builder's map is created on first use. Putting the annotation under its own class
        // means a second annotation of the same class replaces the first.
        if (builder.b == null) {
            builder.b = HashMap()
        }
        builder.b.put(anno.annotationClass.java, anno)
        // The descriptor gets an unmodifiable copy of the map, so later changes to the builder do
        // not reach it.
        return FieldDescriptor(builder.a, if (builder.b == null) Collections.emptyMap() else Collections.unmodifiableMap(HashMap(builder.b)))
    }

    @JvmStatic
    fun createViewModelFactory(
        composer: ComposerImpl,
        firstKey: Int,
        activity: ComponentActivity,
        factoryComposer: ComposerImpl,
        secondKey: Int
    ): HiltViewModelFactory {
        // The factory is created between the two calls to w, first with firstKey and then with
        // secondKey. createViewModelFactoryForEntry keeps the same order with a back stack entry.
        composer.w(firstKey)
        val viewModelFactory = HiltViewModelKt.a(activity, factoryComposer)
        composer.w(secondKey)
        return viewModelFactory
    }

    @JvmStatic
    fun createViewModelFactoryForEntry(
        composer: ComposerImpl,
        firstKey: Int,
        entry: NavBackStackEntry,
        factoryComposer: ComposerImpl,
        secondKey: Int
    ): HiltViewModelFactory {
        composer.w(firstKey)
        val hiltFactory = HiltViewModelKt.a(entry, factoryComposer)
        composer.w(secondKey)
        return hiltFactory
    }

    @JvmStatic
    fun rememberInts(composer: ComposerImpl, first: Int, second: Int): Any? {
        // The values go to the composer in argument order before x is read. rememberFlags does the
        // same, passing its two booleans through T before its two ints.
        composer.M(first)
        composer.M(second)
        return composer.x()
    }

    @JvmStatic
    fun rememberFlags(composer: ComposerImpl, first: Boolean, second: Boolean, third: Int, fourth: Int): Any? {
        composer.T(first)
        composer.T(second)
        composer.M(third)
        composer.M(fourth)
        return composer.x()
    }

    @JvmStatic
    fun getJsonArrayOrEmpty(name: String, json: JSONObject): JSONArray {
        return JsonUtils.getJSONArray(json, name, JSONArray())
    }

    @JvmStatic
    fun logMessage(value: Int, prefix: String, tag: String) {
        // The message is the prefix followed by the value's digits; for example, "count=" and 3
        // give "count=3".
        zzea.zzf(tag, StringBuilder(prefix).append(value).toString())
    }

    @JvmStatic
    fun putCurrentTime(bundle: Bundle, key: String) {
        // Bundle.putLong replaces any value already stored under key.
        bundle.putLong(key, zzv.zzD().currentTimeMillis())
    }

    @JvmStatic
    fun addTimestamp(time: Long?, json: JsonObject, key: String) {
        // A null time throws NullPointerException before json is touched.
        json.j(time!!.toLong(), key)
    }

    @JvmStatic
    fun logEvent(text: String, desc: String, logger: o_2, tag: String) {
        logger.a(tag, StringBuilder(text).append(desc).toString())
    }

    @JvmStatic
    fun logConcatenated(value: String?, prefix: String, tag: String) {
        // A null value is appended as the text "null"; for example, "id=" gives "id=null".
        zzea.zzf(tag, prefix.plus(value))
    }

    @JvmStatic
    fun logListenerEvent(builder: StringBuilder, listener: MaxAdListener?, logger: o_2, tag: String) {
        // The caller's builder keeps the appended listener text, which is "null" when there is no
        // listener. logAdapterMessage likewise leaves the suffix in message.
        builder.append(listener)
        logger.a(tag, builder.toString())
    }

    @JvmStatic
    fun logAdapterMessage(message: StringBuilder, suffix: String, adapter: GoogleMediationAdapter) {
        message.append(suffix)
        adapter.log(message.toString())
    }
}
