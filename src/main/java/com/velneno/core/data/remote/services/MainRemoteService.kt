/*
 * Declares a single Retrofit call that patches the current user's device record, and its
 * updateMask query limits the change to fcmToken.
 */
package com.velneno.core.data.remote.services

import com.velneno.common.data.remote.util.Resource
import com.velneno.core.data.remote.dto.UpdateFcmTokenRequest

import retrofit2.http.Body
import retrofit2.http.PATCH

interface MainRemoteService {
    @PATCH("users/me/devices?updateMask=fcmToken")
    suspend fun updateFcmToken(@Body fcmToken: UpdateFcmTokenRequest): Resource<Unit>
}
