/*
 * Content-type function for comment rows that always returns null.
 */
package com.velneno.chat.presentation.charDetail

import com.velneno.chat.presentation.commentChar.CommentCharItemUiModel

internal class CommentItemsIndexedTypeLambda(
    private val items: List<CommentCharItemUiModel>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // This read only bounds-checks the index.
        items[index]
        return null
    }
}
