package com.velneno.chat.presentation.chat

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.velneno.core.presentation.NavControllerAction

/**
 * Holds ChatTopBar's arguments so they can be rendered later as a composable. changedFlags is
 * stored but not forwarded.
 */
class ChatTopBarContent(
    private val modifier: Modifier,
    private val contentModifier: Modifier,
    private val name: String,
    private val isEnabled: Boolean,
    private val onBackPress: NavControllerAction,
    private val onMenuPress: () -> Unit,
    private val onClickCharacterName: () -> Unit,
    private val showMenu: Boolean,
    private val onClickShareToReddit: () -> Unit,
    private val changedFlags: Int
) {
    /**
     * Passes every held argument except changedFlags on to ChatTopBar.
     */
    @Composable
    operator fun invoke() {
        return ChatTopBar(
            modifier = modifier,
            contentModifier = contentModifier,
            name = name,
            isEnabled = isEnabled,
            onBackPress = onBackPress,
            onMenuPress = onMenuPress,
            onClickCharacterName = onClickCharacterName,
            showMenu = showMenu,
            onClickShareToReddit = onClickShareToReddit
        )
        
    }
}
