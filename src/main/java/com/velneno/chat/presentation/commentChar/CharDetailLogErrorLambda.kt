/*
 * Callable that writes a parse-time error string to the character detail view model's logger at
 * info level, picking the message prefix from the kind fixed at construction.
 */
package com.velneno.chat.presentation.commentChar

import com.velneno.chat.presentation.charDetail.CharDetailViewModel
import com.datadog.android.log.Logger

internal class CharDetailLogErrorLambda(
    private val charDetailViewModel: CharDetailViewModel,
    private val kind: Int,
) : (String) -> Unit {
    override fun invoke(error: String) {
        // Kinds 0 and 1 log identical text; any other kind, negatives included, gets the
        // delete-comment-dialog prefix.
        when (kind) {
            0 -> {
                charDetailViewModel.logger.i(
                    "CommentCharScreen - onParseTimeError: $error",
                )
            }
            1 -> {
                charDetailViewModel.logger.i(
                    "CommentCharScreen - onParseTimeError: $error",
                )
            }
            else -> {
                charDetailViewModel.logger.i(
                    "CommentCharScreen - deleteCommentDialog - onParseTimeError: $error",
                )
            }
        }
    }
}
