package com.velneno.chat.utils

import android.content.Context
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import java.time.Instant
import java.time.ZoneId
import java.time.temporal.ChronoUnit

/**
 * Turns an ISO-8601 instant string into text such as "5 minutes ago". On any failure it reports
 * the exception text and returns null.
 */
fun formatRelativeTime(context: Context, dateTime: String, onParseTimeError: (String) -> Unit): String? {
    return try {
        // Parse the string into an Instant
        val instant = Instant.parse(dateTime)

        // Convert Instant to ZonedDateTime using the system's default timezone
        val zonedDateTime = instant.atZone(ZoneId.systemDefault())

        // Get the current time
        val now = Instant.now().atZone(ZoneId.systemDefault())

        // Calculate the difference in minutes
        val minutesAgo = ChronoUnit.MINUTES.between(zonedDateTime, now)

        // Months count as 30 days (43200 min) and years as 365 days (525600 min). Integer division
        // rounds down, so 3000 minutes shows 2 days.
        with(context.resources) {
            // Determine the relative time string
            when {
                // A time in the future gives negative minutes, which are shown as recent like zero
                // minutes.
                minutesAgo <= 0L -> getString(R.string.charDetail_reviewItem_updateTime_recently)
                minutesAgo < 60 ->
                    getQuantityString(
                        R.plurals.charDetail_reviewItem_updateTime_minute,
                        minutesAgo.toInt(),
                        minutesAgo.toInt(),
                    )
                minutesAgo < 1440 -> {
                    val hoursAgo = (minutesAgo / 60).toInt()
                    getQuantityString(R.plurals.charDetail_reviewItem_updateTime_hour, hoursAgo, hoursAgo)
                }
                minutesAgo < 43200 -> {
                    val daysAgo = (minutesAgo / 1440).toInt()
                    getQuantityString(R.plurals.charDetail_reviewItem_updateTime_day, daysAgo, daysAgo)
                }
                minutesAgo < 525600 -> {
                    val monthsAgo = (minutesAgo / 43200).toInt()
                    getQuantityString(R.plurals.charDetail_reviewItem_updateTime_month, monthsAgo, monthsAgo)
                }
                else -> {
                    val yearsAgo = (minutesAgo / 525600).toInt()
                    getQuantityString(R.plurals.charDetail_reviewItem_updateTime_year, yearsAgo, yearsAgo)
                }
            }
        }
    } catch (e: Exception) {
        // This also catches resource lookup errors, not only parse failures.
        onParseTimeError(e.toString())
        null
    }
}
