/*
 * CustomException subtype whose status category is passed in by the caller rather than fixed.
 */
package com.velneno.common.data.remote.util

class BadRequestException(
    response: BaseErrorResponse?,
    requestUrl: String,
    category: StatusCodeCategory
) : CustomException(response, requestUrl, category)
