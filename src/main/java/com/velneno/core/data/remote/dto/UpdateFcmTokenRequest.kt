/*
 * Gson request body that carries the FCM token under the JSON key fcmToken.
 */
package com.velneno.core.data.remote.dto

import com.google.gson.annotations.SerializedName

data class UpdateFcmTokenRequest(
    @SerializedName("fcmToken") val fcmToken: String,
)
