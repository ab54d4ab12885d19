/*
 * Gson-parsed presign reply holding key, url and distributionUrl, each nullable and null by
 * default.
 */
package com.velneno.media.data.remote.dto

import com.google.gson.annotations.SerializedName

data class GetPreSignUrlResponse(
    @SerializedName("key") var key: String? = null,
    @SerializedName("url") var url: String? = null,
    @SerializedName("distributionUrl") var distributionUrl: String? = null
)
