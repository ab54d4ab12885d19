/*
 * Holds a credit balance change decoded for the CreditsChange type. It gives the changed amount
 * and the balance before and after the change, along with the event's name and type strings.
 */
package com.velneno.common.data.remote.centrifugo

import com.google.gson.annotations.SerializedName

data class CreditChangePayload(
    @SerializedName("amount")
    val amount: Int,
    @SerializedName("eventName")
    val eventName: String,
    @SerializedName("eventType")
    val eventType: String,
    @SerializedName("postBalance")
    val postBalance: Int,
    @SerializedName("preBalance")
    val preBalance: Int,
) : CentrifugoPayload()
