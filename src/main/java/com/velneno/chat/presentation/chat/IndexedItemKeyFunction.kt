/*
 * Supplies lazy-list item keys by passing each index and its entry from items to nestedCallback
 * and returning whatever it gives back.
 */
package com.velneno.chat.presentation.chat

import com.solratia.common_compose.presentation.nestedScrollable.NestedScrollFunction2

class IndexedItemKeyFunction(
    val nestedCallback: NestedScrollFunction2,
    val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return nestedCallback.invoke(index, items[index])
    }
}
