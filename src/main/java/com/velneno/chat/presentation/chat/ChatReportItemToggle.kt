/*
 * Flips the checked state of a tapped report reason, reading the list from reportReasonsFlow and
 * writing a new list to reportReasonsState.
 */
package com.velneno.chat.presentation.chat

import com.velneno.chat.presentation.ChatViewModel

internal class ChatReportItemToggle(
    private val receiver: ChatViewModel,
) : (ReportCharacterUiItemModel) -> Unit {
    override fun invoke(model: ReportCharacterUiItemModel) {
        receiver.reportReasonsState.value = receiver.reportReasonsFlow.value.map {
            // Matching is by title, so duplicate titles all flip together.
            if (it.title == model.title) {
                ReportCharacterUiItemModel(
                    title = it.title,
                    isChecked = !it.isChecked,
                )
            } else {
                it
            }
        }
    }
}
