/*
 * Sends an FCM token to the server, using MMKV's default store to remember the last token the
 * server accepted. It also checks that an access token is stored before making any network
 * request.
 */
package com.velneno.core.data.repository

import javax.inject.Inject

import com.velneno.common.data.remote.util.NetworkAuthenticationException
import com.velneno.common.data.remote.util.Resource
import com.velneno.core.data.remote.dto.UpdateFcmTokenRequest
import com.velneno.core.data.remote.services.MainRemoteDataSource
import com.velneno.core.domain.repository.MainRepository
import com.tencent.mmkv.MMKV

class MainRepositoryImpl @Inject constructor(
    private val remoteDataSource: MainRemoteDataSource
) : MainRepository {
    override suspend fun sendFcmToken(fcmToken: String): Resource<Unit> {
        val mmkv = MMKV.defaultMMKV()
        val previousFcmToken = mmkv.decodeString("FCM_TOKEN", "")
        // A token equal to the stored one returns success without sending a request.
        if (previousFcmToken == fcmToken) {
            return Resource.success(Unit)
        }

        // Without a stored access token, the call fails with an authentication error instead of
        // sending.
        if (!mmkv.containsKey("ACCESS_TOKEN")) {
            return Resource.error(NetworkAuthenticationException(null, ""), null)
        }

        val requestBodyEntity = UpdateFcmTokenRequest(fcmToken)
        val resource = remoteDataSource.service.updateFcmToken(requestBodyEntity)

        // The token is saved only after a successful response, so a failed request is tried again
        // on the next call.
        if (resource.isSuccess()) {
            mmkv.encode("FCM_TOKEN", fcmToken)
        }

        return resource
    }
}
