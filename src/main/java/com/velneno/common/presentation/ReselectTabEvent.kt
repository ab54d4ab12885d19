package com.velneno.common.presentation

/**
 * A tap on the bottom-bar tab that is already selected; Explore and Chat scroll their list to the
 * top, any other tab sends None.
 */
enum class ReselectTabEvent {
    Explorer,
    Chat,
    None
}
