/*
 * Fixes the category to SERVER_ERROR and overrides message with the given text, which may be null.
 */
package com.velneno.common.data.remote.util

class NetworkException(
    response: BaseErrorResponse?,
    override val message: String?,
    requestUrl: String
) : CustomException(response, requestUrl, StatusCodeCategory.SERVER_ERROR)
