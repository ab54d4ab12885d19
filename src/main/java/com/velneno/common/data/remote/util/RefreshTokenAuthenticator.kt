/*
 * Refreshes tokens for OkHttp. When a call comes back needing authentication, OkHttp calls
 * authenticate with that response. It reads the refresh token from the default MMKV store and
 * renews it through the no-auth service. On success it saves both new tokens and returns a copy of
 * the failed request with the new bearer header, which OkHttp sends again. On failure it clears
 * both tokens and returns null, so the caller gets the 401.
 */
package com.velneno.common.data.remote.util

import javax.inject.Inject
import com.velneno.common.data.remote.dto.RefreshTokenRequest
import com.velneno.common.data.remote.services.CommonNoAuthRemoteService
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class RefreshTokenAuthenticator @Inject constructor(private val remoteService: CommonNoAuthRemoteService) :
    Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        val mmkv = MMKV.defaultMMKV()
        val token = mmkv.decodeString("REFRESH_TOKEN")
        // With no refresh token stored there is nothing to renew, and null hands the 401 back to
        // the caller.
        if (token == null) return null

        // authenticate is synchronous, so runBlocking holds the calling thread until the refresh
        // call finishes.
        return runBlocking(Dispatchers.IO) {
            val newToken = remoteService.refreshToken(RefreshTokenRequest(refreshToken = token))
            if (newToken.isSuccess()) {
                mmkv.apply {
                    encode("ACCESS_TOKEN", newToken.data?.accessToken)
                    encode("REFRESH_TOKEN", newToken.data?.refreshToken)
                }
                response.request
                    .newBuilder()
                    .header("Authorization", "Bearer ${newToken.data?.accessToken}")
                    .build()
            } else {
                // After this removal, the next 401 stops at the null check above instead of
                // retrying the refresh.
                mmkv.apply {
                    removeValuesForKeys(arrayOf("ACCESS_TOKEN", "REFRESH_TOKEN"))
                }
                null
            }
        }
    }
}
