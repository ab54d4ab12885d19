/*
 * Checks whether two instants fall on the same calendar day in the device's default time zone by
 * comparing year and day-of-year.
 */
package com.solratia.common_compose.util

import java.time.Instant
import java.time.ZoneId

fun Instant.isSameDay(other: Instant): Boolean {
    val firstInstant = this.atZone(ZoneId.systemDefault())
    val secondInstant = other.atZone(ZoneId.systemDefault())

    return firstInstant.dayOfYear == secondInstant.dayOfYear &&
            firstInstant.year == secondInstant.year
}
