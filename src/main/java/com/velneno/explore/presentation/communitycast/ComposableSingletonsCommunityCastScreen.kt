/*
 * Holds shared composable lambdas for the community cast screen: a back icon, a placeholder list
 * row and a load-more spinner row.
 */
package com.velneno.explore.presentation.communitycast

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import com.solratia.common_compose.presentation.character.CharacterItemPlaceholder
import com.solratia.common_compose.presentation.component.ProgressBar
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

/**
 * The empty content description gives screen readers no label for this icon.
 */
val backIconContent: @Composable () -> Unit = {
    Icon(
        imageVector = ImageVector.vectorResource(R.drawable.ic_back),
        contentDescription = "",
        tint = colorResource(R.color.iconTint_all_primary)
    )
}

/**
 * The row index is ignored, so every placeholder row looks the same.
 */
val characterPlaceholderItem: @Composable LazyItemScope.(Int) -> Unit = {
    CharacterItemPlaceholder()
}

val loadMoreProgressItem: @Composable LazyItemScope.() -> Unit = {
    ProgressBar()
}
