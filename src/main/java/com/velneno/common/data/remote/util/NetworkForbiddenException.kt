/*
 * CustomException subtype carrying the error body, the request URL and a category chosen by the
 * caller.
 */
package com.velneno.common.data.remote.util

class NetworkForbiddenException(
    response: BaseErrorResponse?,
    requestUrl: String,
    category: StatusCodeCategory
) : CustomException(response, requestUrl, category)
