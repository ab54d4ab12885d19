package com.velneno.chat.presentation.chat

// Content type for the indexed items: the item is looked up, but no type is given
class IndexedItemTypeFunction(
    val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // The lookup still throws for an out-of-range index, even though every valid index yields
        // a null type.
        items[index]
        return null
    }
}
