/*
 * Gson-mapped error body; statusCode is typed as a String, and Gson can leave these non-null
 * fields null when the JSON omits them.
 */
package com.velneno.common.data.remote.util

import com.google.gson.annotations.SerializedName

data class BaseErrorResponse(
    @SerializedName("statusCode")
    val statusCode: String,
    @SerializedName("message")
    val message: String,
    @SerializedName("error")
    val error: String
)
