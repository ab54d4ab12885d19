package com.velneno.common.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * A response body that may carry a payload under "data"; the backend answers `{}` for calls that
 * return nothing, which leaves data null.
 */
data class BaseResponseDto<T>(
    @SerializedName("data")
    val data: T? = null
)
