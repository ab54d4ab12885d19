/*
 * Immutable holder pairing a title with a checked flag; copy() changes either one.
 */
package com.velneno.chat.presentation.chat

data class ReportCharacterUiItemModel(
    val title: String,
    val isChecked: Boolean,
)
