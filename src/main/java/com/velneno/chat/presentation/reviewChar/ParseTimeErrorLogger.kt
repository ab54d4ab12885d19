/*
 * Sends a time-parse error message to the view model's logger at info level, prefixed with the
 * screen and callback name.
 */
package com.velneno.chat.presentation.reviewChar

import com.velneno.chat.presentation.charDetail.CharDetailViewModel
import com.datadog.android.log.Logger

class ParseTimeErrorLogger(
    private val charDetailViewModel: CharDetailViewModel
) : (String) -> Unit {
    override fun invoke(message: String) {
        charDetailViewModel.logger.i("ReviewCharScreen - onParseTimeError: $message")
    }
}
