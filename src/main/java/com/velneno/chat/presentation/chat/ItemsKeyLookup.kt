/*
 * Maps a list index to a key by handing that item to keyExtractor.
 */
package com.velneno.chat.presentation.chat

class ItemsKeyLookup(val keyExtractor: ItemsNoKey, val items: List<String>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return keyExtractor(items[index])
    }
}
