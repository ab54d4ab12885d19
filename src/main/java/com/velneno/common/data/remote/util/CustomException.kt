/*
 * Sealed base for these network errors; it calls Exception() without a message, so message stays
 * null unless a subclass overrides it.
 */
package com.velneno.common.data.remote.util

sealed class CustomException(
    val response: BaseErrorResponse?,
    val requestUrl: String,
    val category: StatusCodeCategory
): Exception()
