/*
 * Maps a list index to a content type by looking up that item and passing it to NullItemKey, which
 * yields null.
 */
package com.velneno.explore.presentation.explore

class NullContentType(
    private val defaultKey: NullItemKey,
    private val items: List<Any?>
) : Function1<Int, Any?> {

    override fun invoke(index: Int): Any? {
        val item = items[index]
        return defaultKey.invoke(item)
    }
}
