/*
 * Wraps the character detail screen call in an object that stores its route arguments and
 * navigation callbacks, so a navigation destination can render it later through invoke. Nothing is
 * computed, and every value is forwarded exactly as given.
 */
package com.velneno.chat.presentation.charDetail

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.velneno.core.presentation.NavActionHandler
import com.velneno.core.presentation.NavBiActionHandler
import com.velneno.core.presentation.NavControllerAction
import com.velneno.core.presentation.UserProfileNavigation

// Re-invokes CharDetailScreen with the captured arguments when it is recomposed.
class CharDetailScreenLambda(
    private val characterId: String,
    private val chatGraphBackStackEntry: NavBackStackEntry,
    private val onBack: NavControllerAction,
    private val characterName: String?,
    private val characterImage: String?,
    private val navigateToChat: NavControllerAction,
    private val navigateToReviewChar: NavActionHandler,
    private val navigateToCommentChar: NavActionHandler,
    private val navigateToEditChar: NavBiActionHandler,
    private val navigateToProfile: UserProfileNavigation,
    private val navigateToCharDetail: NavActionHandler
) {
    @Composable
    fun invoke() {
        // startReviewId and startCommentId are fixed to null, so callers of this wrapper cannot
        // pass a starting review or comment ID; only the constructor values vary between
        // instances.
        CharacterDetailScreen(
            characterId = characterId,
            chatGraphBackStackEntry = chatGraphBackStackEntry,
            startReviewId = null,
            startCommentId = null,
            onBack = onBack,
            navigateToCharDetail = navigateToCharDetail,
            navigateToChat = navigateToChat,
            navigateToEditChar = navigateToEditChar,
            navigateToReviewChar = navigateToReviewChar,
            navigateToCommentChar = navigateToCommentChar,
            navigateToProfile = navigateToProfile
        )
    }
}
