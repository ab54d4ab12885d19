/*
 * Ignores its argument and returns null for any item.
 */
package com.velneno.chat.presentation.charDetail

internal object HashtagItemsKeyLambda : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
