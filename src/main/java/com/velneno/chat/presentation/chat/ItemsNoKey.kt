package com.velneno.chat.presentation.chat

// Yields no value for any list item.
object ItemsNoKey : (String) -> Any? {
    /**
     * A null key makes the lazy list fall back to position-based keys.
     */
    override fun invoke(item: String): Any? = null
}
