/*
 * Counts down the given milliseconds in one-second ticks, formats each remaining value with the
 * supplied format and passes the text to the callback; finishing does nothing.
 */
package com.velneno.account.presentation.freeMessage

import android.os.CountDownTimer
import java.text.SimpleDateFormat

class FreeMessageCountDownTimer(
    private val onTimeFormatted: (String) -> Unit,
    private val timeFormat: SimpleDateFormat,
    time: Long
) : CountDownTimer(time, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        val formattedTime = timeFormat.format(millisUntilFinished)
        onTimeFormatted(formattedTime)
    }

    override fun onFinish() {}
}
