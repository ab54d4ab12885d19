package com.velneno.account.presentation.listFollows

import androidx.annotation.StringRes
import androidx.compose.runtime.Immutable
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

/**
 * The user whose followers and followings are listed; a blank id lists nothing.
 */
@Immutable
data class ListFollowsUiModel(
    val userId: String = "",
) {
    /** The two tabs, in pager order. */
    enum class TabFollowUser(@StringRes val resId: Int) {
        Follower(R.string.profileUser_overview_follower),
        Following(R.string.profileUser_overview_following),
    }
}
