package com.velneno.common.data.remote.util

/**
 * Passes a null error body and CLIENT_ERROR, and overrides message with a fixed text.
 */
class NoNetworkException(requestUrl: String) : CustomException(null, requestUrl, StatusCodeCategory.CLIENT_ERROR) {
    override val message: String = "No network connection"
}
