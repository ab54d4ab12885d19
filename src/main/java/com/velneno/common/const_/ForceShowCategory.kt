package com.velneno.common.const_

/**
 * Which list the explore screen is made to show next; NONE shows the usual one.
 */
enum class ForceShowCategory {
    NONE,
    SPECIAL,
    UNFILTER,
    FOLLOWED_CHARS,
}
