/*
 * Estimates how long a message takes to read from its word count and formats that as minutes and
 * seconds.
 */
package com.velneno.chat.presentation.chat

import com.velneno.chat.domain.entity.MessageDomainEntity
import kotlin.math.round

class MessageItemDuration(
    private val message: MessageDomainEntity
) : () -> String {
    override fun invoke(): String {
        // Runs of whitespace separate words, and empty content still counts as one word.
        val wordCount = message.content.split("(\\s|\\n)+".toRegex()).size
        // Estimated reading time at 3.2 words per second
        val durationSeconds = round(wordCount / 3.2).toInt()
        val minutes = durationSeconds / 60
        val seconds = durationSeconds % 60

        // For example, 400 words give 125 seconds, shown as 2'5".
        return when {
            minutes > 0 && seconds > 0 -> "$minutes'$seconds\""
            minutes > 0 -> "$minutes'"
            else -> "$seconds\""
        }
    }
}
