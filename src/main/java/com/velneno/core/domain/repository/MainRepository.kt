/*
 * The domain contract for sending an FCM token, implemented by MainRepositoryImpl.
 */
package com.velneno.core.domain.repository

import com.velneno.common.data.remote.util.Resource

interface MainRepository {
    suspend fun sendFcmToken(fcmToken: String): Resource<Unit>
}
