/*
 * Adds device id, manufacturer, model and app version headers to each outgoing request, then
 * passes the rebuilt request down the OkHttp chain.
 */
package com.velneno.common.data.remote.util

import android.content.Context
import android.os.Build
import android.provider.Settings
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

/**
 * The DeviceInfo interceptor which is responsible for adding "x-device-id",
 * "x-device-name", "x-device-model" and "x-app-version" headers to
 * every http request.
 */
class HeaderDeviceInfoInterceptor(private val context: Context): Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return (chain as RealInterceptorChain).let {
            it.proceed(
                it.request().newBuilder().apply {
                    // ANDROID_ID is read from secure settings on every request; nothing is cached
                    // between calls.
                    val id = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
                    val manufacturer = Build.MANUFACTURER
                    val model = Build.MODEL
                    // versionName can be null, and the string template below then sends the
                    // literal text null as the header value.
                    val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName

                    // addHeader appends rather than replaces, so a header of the same name already
                    // on the request stays alongside this one.
                    addHeader("x-device-id", id)
                    addHeader("x-device-name", manufacturer)
                    addHeader("x-device-model", model)
                    addHeader("x-app-version", "${version}")
                }.build()
            )
        }
    }
}
