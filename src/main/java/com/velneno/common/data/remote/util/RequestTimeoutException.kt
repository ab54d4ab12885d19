/*
 * Passes its error body, request URL and caller-chosen status category unchanged to
 * CustomException.
 */
package com.velneno.common.data.remote.util

class RequestTimeoutException(
    response: BaseErrorResponse?,
    requestUrl: String,
    category: StatusCodeCategory
) : CustomException(response, requestUrl, category)
