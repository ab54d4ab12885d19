package com.velneno.chat.presentation.chat

// Index lookup that always fails.
class ItemsNoKeyThrow protected constructor() : (Int) -> Any {
    /**
     * Every call throws NullPointerException, whatever the index.
     */
    override fun invoke(index: Int): Any {
        throw NullPointerException()
    }
}
