package com.velneno.common.data.remote.util

import com.tencent.mmkv.MMKV
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

/**
 * The Firebase installation interceptor which is responsible for adding "x-fid"
 * header to every http request.
 */
class HeaderFirebaseInstallationInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val kv = MMKV.defaultMMKV()
        // Read on every request; returns null while no ID has been stored.
        val fid = kv.decodeString("FIREBASE_INSTALLATION_ID")

        return (chain as RealInterceptorChain).let {
            it.proceed(
                it.request().newBuilder().apply {
                    // A missing ID is sent as an empty header value instead of null.
                    addHeader("x-fid", fid ?: "")
                }.build()
            )
        }
    }
}
