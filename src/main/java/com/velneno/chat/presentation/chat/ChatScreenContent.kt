/*
 * Wraps a ChatScreen call in a holder that can be invoked as a composable. It keeps the back stack
 * entry, the route and the navigation callbacks as fields, so the screen can later be rendered
 * with exactly those arguments.
 */
package com.velneno.chat.presentation.chat

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.velneno.core.presentation.NavActionHandler
import com.velneno.core.presentation.NavControllerAction

class ChatScreenContent(
    private val chatGraphBackStackEntry: NavBackStackEntry,
    private val route: String?,
    private val onBackPress: NavControllerAction,
    private val navigateToGetFreeMessage: NavControllerAction,
    private val navigateToDisplaySetting: NavControllerAction,
    private val navigateToVoiceSetting: NavControllerAction,
    private val navigateToCharDetail: NavActionHandler,
    private val navigateToPersonaSetting: NavControllerAction,
    // Recomposition flags of the original call.
    private val changed: Int
) {
    @Composable
    operator fun invoke() {
        // Forwards the arguments in the order they were captured; the route may be null.
        ChatScreen(
            chatGraphBackStackEntry,
            route,
            onBackPress,
            navigateToGetFreeMessage,
            navigateToDisplaySetting,
            navigateToVoiceSetting,
            navigateToCharDetail,
            navigateToPersonaSetting
        )
    }
}
