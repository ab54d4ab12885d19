/*
 * Payload for subscription purchases, holding only the expiry time as a nullable string exactly as
 * sent.
 */
package com.velneno.common.data.remote.centrifugo

import com.google.gson.annotations.SerializedName

data class PurchaseSubscriptionPayload(
    @SerializedName("expireTime")
    val expireTime: String?,
) : CentrifugoPayload()
