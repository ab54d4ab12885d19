/*
 * A single no-argument click handler that dispatches on `kind` to one of four actions, casting its
 * two stored arguments to whatever that action needs. Kind 0 scrolls a list to the top, kinds 1
 * and 2 pass a string or a file to a callback, and every other value reports an item.
 */
package com.velneno.chat.presentation.chat

import androidx.compose.foundation.lazy.LazyListState
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// `kind` selects which click action this handler performs.
class ReportItemClickLambda(
    val kind: Int,
    val firstArg: Any?,
    val secondArg: Any?,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val coroutineScope = firstArg as CoroutineScope
                val lazyListState = secondArg as LazyListState
                // launch returns at once, so invoke finishes before scrollToTop completes.
                coroutineScope.launch {
                    scrollToTop(lazyListState)
                }
            }

            1 -> {
                val onClickSuggestMessageItem = firstArg as (String) -> Unit
                val content = secondArg as String
                onClickSuggestMessageItem(content)
            }

            2 -> {
                val onClickPlayVoice = firstArg as (File) -> Unit
                val voiceFile = secondArg as File
                onClickPlayVoice(voiceFile)
            }

            else -> {
                // Any kind other than 0, 1 or 2, including negative values, ends up here.
                val onClickReportItem = firstArg as (ReportCharacterUiItemModel) -> Unit
                val reportItem = secondArg as ReportCharacterUiItemModel
                onClickReportItem(reportItem)
            }
        }
    }
}
