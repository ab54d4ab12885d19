/*
 * Holds an analytics event name with an optional, untyped parameter map.
 */
package com.velneno.common.domain.entity

data class AnalyticsEvent(
    val eventName: String,
    val params: Map<*, *>?
)
