/*
 * Hosts the character detail screen content inside a MaxWidthColumn, passing every argument
 * through to CharDetailScreenContent unchanged and adding nothing of its own.
 */
package com.velneno.chat.presentation.charDetail

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.solratia.common_compose.presentation.MaxWidthColumn
import com.velneno.chat.presentation.ChatViewModel
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.common.presentation.SharedViewModel
import com.velneno.core.presentation.NavActionHandler
import com.velneno.core.presentation.NavBiActionHandler
import com.velneno.core.presentation.NavControllerAction
import com.velneno.core.presentation.UserProfileNavigation
import kotlinx.coroutines.CoroutineScope

/**
 * Keeps no state itself. The caller owns the MutableState holders, so whatever the content writes
 * to scrollOffset, uiState or productState reaches the caller. statusBarHeight comes in as
 * read-only State, so this path can only read it.
 */
@Composable
fun CharDetailScreenPane(
    statusBarHeight: State<Int>,
    scrollOffset: MutableState<Float>,
    uiState: MutableState<CharDetailUiState.Success>,
    currentUser: UserDomainEntity?,
    navigator: UserProfileNavigation,
    callbacks: NavActionHandler,
    charDetailViewModel: CharDetailViewModel,
    productState: MutableState<ProductState>,
    coroutineScope: CoroutineScope,
    activity: ComponentActivity,
    chatViewModel: ChatViewModel,
    sharedViewModel: SharedViewModel,
    dialogHandler: NavControllerAction,
    eventHandler: NavBiActionHandler
) {
    MaxWidthColumn {
        // Each parameter goes across by name with the same value. A new parameter on
        // CharDetailScreenContent that has no default must also be supplied here, which means it
        // has to be taken in by this pane's signature as well.
        CharDetailScreenContent(
            statusBarHeight = statusBarHeight,
            scrollOffset = scrollOffset,
            uiState = uiState,
            currentUser = currentUser,
            navigator = navigator,
            callbacks = callbacks,
            charDetailViewModel = charDetailViewModel,
            productState = productState,
            coroutineScope = coroutineScope,
            activity = activity,
            chatViewModel = chatViewModel,
            sharedViewModel = sharedViewModel,
            dialogHandler = dialogHandler,
            eventHandler = eventHandler
        )
    }
}
