package com.velneno.common.data.remote.util

import com.tencent.mmkv.MMKV
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

/**
 * The Authorization interceptor which is responsible for adding "Authorization"
 * header to every http request. ("Authorization", "Bearer $token")
 */
class HeaderAuthorizationInterceptor: Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Read on every request, so a newly stored token applies to the next call.
        val kv = MMKV.defaultMMKV()
        // With no stored token, the header still goes out carrying this placeholder.
        val authToken = kv.decodeString("ACCESS_TOKEN", "nothing")

        return (chain as RealInterceptorChain).let {
            it.proceed(
                it.request().newBuilder().apply {
                    addHeader("Authorization", "Bearer ${authToken}")
                }.build()
            )
        }
    }

}
