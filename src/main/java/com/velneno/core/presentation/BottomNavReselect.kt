/*
 * Turns a reselected bottom navigation item into a ReselectTabEvent on EventManager's shared
 * channel: the explore graph sends Explorer, the chat graph sends Chat, and any other screen sends
 * None.
 */
package com.velneno.core.presentation

import com.velneno.common.presentation.EventManager
import com.velneno.common.presentation.ReselectTabEvent
import com.velneno.navigation.destination.BottomNavItem
import com.velneno.navigation.destination.ChatGraph
import com.velneno.navigation.destination.ExploreGraph

suspend fun reselectBottomNavTab(item: BottomNavItem) {
    EventManager.reselectTabChannel.send(
        when (item.screen) {
            ExploreGraph -> ReselectTabEvent.Explorer
            ChatGraph -> ReselectTabEvent.Chat
            else -> ReselectTabEvent.None
        }
    )
}
