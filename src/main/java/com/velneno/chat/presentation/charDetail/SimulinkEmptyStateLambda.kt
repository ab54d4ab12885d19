/*
 * Stores lazy-list item content that shows the Simulink tab's empty state by passing a localized
 * title and description to EmptyTabState.
 */
package com.velneno.chat.presentation.charDetail

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

/**
 * The vertical padding reuses the comment tab's empty-state dimension, so editing that resource
 * changes the spacing of both tabs.
 */
val simulinkEmptyStateLambda : @Composable LazyItemScope.() -> Unit  = {
    EmptyTabState(
        modifier = Modifier.padding(
            horizontal = 0.dp,
            vertical = dimensionResource(R.dimen.paddingVertical_commentCharTab_emptyState)
        ),
        title = stringResource(R.string.charDetail_tabSimulink_emptyState_title),
        description = stringResource(R.string.charDetail_tabSimulink_emptyState_description)
    )
}
