/*
 * Holds one decoded publication: its typed payload together with the raw type string.
 */
package com.velneno.common.data.remote.centrifugo

import com.google.gson.annotations.SerializedName

data class CentrifugoPublicationEvent (
    @SerializedName("payload")
    val payload: CentrifugoPayload,
    @SerializedName(value = "type")
    val type: String,
)
