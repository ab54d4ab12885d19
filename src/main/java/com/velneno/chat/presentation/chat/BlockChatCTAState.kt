package com.velneno.chat.presentation.chat

/**
 * What replaces the chat input when the user may not send: NONE leaves the input in place.
 */
enum class BlockChatCTAState {
    NONE,
    /** No credits left: leads to the out-of-message sheet. */
    OUT_OF_MESSAGE,
    /** An NSFW character for a user who is not premium: leads to the special feature sheet. */
    FREE_CHAT_WITH_NSFW_CHARACTER,
    /** An NSFW character for a premium user whose NSFW setting is off: leads to display settings. */
    PREMIUM_CHAT_WITH_NSFW_CHARACTER_DISABLE_NSFW,
    /** The character became private. */
    CHAT_WITH_PRIVATE_CHARACTER,
}
