/*
 * Fixes the category to CLIENT_ERROR, so callers supply only the error body and URL.
 */
package com.velneno.common.data.remote.util

class NetworkAuthenticationException(
    response: BaseErrorResponse?,
    requestUrl: String
) : CustomException(response, requestUrl, StatusCodeCategory.CLIENT_ERROR)
