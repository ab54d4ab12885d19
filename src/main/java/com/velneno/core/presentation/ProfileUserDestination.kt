package com.velneno.core.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

import com.velneno.account.presentation.profileDetail.ProfileUserScreen
import com.velneno.navigation.destination.AccountGraph

/**
 * The profile screen is handed the account graph's back stack entry as its parent, not its own
 * entry.
 */
@Composable
fun ProfileUserDestination(
    navBackStackEntry: NavBackStackEntry,
    navController: NavController,
    activity: MainActivity,
    state: SetFlagAction
) {
    // The account graph entry may not be on the back stack; nothing is shown then.
    val parentEntry = remember(navBackStackEntry) {
        // getBackStackEntry throws when no matching entry is on the stack; catching turns that
        // into null. Keying remember on the entry repeats the lookup only when the entry changes.
        try {
            navController.getBackStackEntry(AccountGraph)
        } catch (e: Exception) {
            null
        }
    }
    parentEntry?.let {
        // Going to main first clears the restore flag, then signals through state; if
        // getFlagsUseCase returns null, only the signal is sent.
        ProfileUserScreen(
            parentEntry = it,
            navigateToFullScreenMediaView = { mediaUrl, mediaType ->
                navController.navigateToFullScreenMediaView(
                    mediaUrl = mediaUrl,
                    mediaType = mediaType,
                    drawableResId = null
                )
            },
            navigateToNotification = { navController.navigateToNotification() },
            navigateToProfileOther = { userId ->
                navController.navigateToProfileOther(userId)
            },
            navigateToProfileUser = { navController.toProfileUser() },
            navigateToListCharacter = { userId, type ->
                navController.navigateToListCharacter(userId, type)
            },
            navigateToChat = { chatId ->
                navController.navigateToChat(chatId)
            },
            navigateToContentCreator = { isEdit ->
                navController.navigateToContentCreator(isEdit)
            },
            navigateToSelectTag = { navController.navigateToSelectTag() },
            navigateToMain = {
                getFlagsUseCase(activity)?.setShouldRestore(false)
                state.invoke(true)
            },
        )
    }
}
