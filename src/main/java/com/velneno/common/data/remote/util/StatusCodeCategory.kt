package com.velneno.common.data.remote.util

/**
 * Which side a failed request is blamed on. CLIENT_ERROR comes first: callers compare with
 * values()[0] and ordinal 0.
 */
enum class StatusCodeCategory {
    CLIENT_ERROR,
    SERVER_ERROR,
    CANCELLATION
}
