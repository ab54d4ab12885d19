package com.velneno.explore.presentation.search

import androidx.annotation.StringRes
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

/**
 * The search screen's tabs, in the order the tab bar shows them: the ordinal is the tab index.
 */
enum class TabExploreSearch(@StringRes val titleRes: Int) {
    CHARACTER(R.string.exploreSearch_tab_character),
    CREATOR(R.string.exploreSearch_tab_creator),
}
