/*
 * Gives each index a lazy-list key by passing the index and its comment to keyFunction. An index
 * outside items throws.
 */
package com.velneno.chat.presentation.charDetail

import com.velneno.chat.presentation.commentChar.CommentCharItemUiModel

internal class CommentItemsIndexedKeyLambda(
    private val keyFunction: (Int, Any) -> Any,
    private val items: List<CommentCharItemUiModel>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        val item = items[index]
        return keyFunction(index, item)
    }
}
