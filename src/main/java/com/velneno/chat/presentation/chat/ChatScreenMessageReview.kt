/*
 * Accepts a review edit only when its text fits editMessageMaxLength; with a maximum of 500, a
 * 501-character value is dropped and changeMessage stays unchanged.
 */
package com.velneno.chat.presentation.chat

import androidx.compose.ui.text.input.TextFieldValue

import com.velneno.chat.presentation.ChatViewModel

import kotlinx.coroutines.flow.update

fun ChatViewModel.onMessageReviewChanged(value: TextFieldValue) {
    val maxLength = messageReviewFlow.value.editMessageMaxLength
    if (value.annotatedString.text.length <= maxLength) {
        messageReviewState.update { it.copy(changeMessage = value) }
    }
}
