/*
 * Replaces message with the given text and always reports StatusCodeCategory.CLIENT_ERROR to
 * CustomException.
 */
package com.velneno.common.data.remote.util

class UnknownException(
    response: BaseErrorResponse?,
    override val message: String?,
    requestUrl: String
) : CustomException(response, requestUrl, StatusCodeCategory.CLIENT_ERROR)
