/*
 * Wraps a ChatBottomSheet call in a function object. The constructor captures the sheet state,
 * visibility, option flags, texts, and the button and dismiss callbacks, and invoke() passes them
 * on unchanged, so a fixed confirm sheet can be handed around and drawn later.
 */
package com.velneno.chat.presentation.chat

import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable

class ConfirmDialogContent(
    private val bottomSheetState: SheetState,
    private val isVisible: Boolean,
    private val optionFlags: Int,
    private val title: String,
    private val description: String,
    private val positiveButtonText: String,
    private val onPositiveButtonClick: () -> Unit,
    private val negativeButtonText: String,
    private val onNegativeButtonClick: () -> Unit,
    private val onDismiss: () -> Unit,
    private val changedFlags: Int
) {
    @Composable
    operator fun invoke() {
        return ChatBottomSheet(
            bottomSheetState = bottomSheetState,
            isVisible = isVisible,
            optionFlags = optionFlags,
            title = title,
            description = description,
            positiveButtonText = positiveButtonText,
            onPositiveButtonClick = onPositiveButtonClick,
            negativeButtonText = negativeButtonText,
            onNegativeButtonClick = onNegativeButtonClick,
            onDismiss = onDismiss
        )
    }
}
