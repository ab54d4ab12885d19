/*
 * Stores lazy-list item content that shows the comment tab's empty state by passing a localized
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
 * The LazyItemScope receiver lets it be passed as item content of a lazy list; horizontal padding
 * is fixed at 0 dp while the vertical padding comes from a dimension resource.
 */
val commentEmptyStateLambda: @Composable LazyItemScope.() -> Unit = {
    EmptyTabState(
        modifier = Modifier.padding(
            horizontal = 0.dp,
            vertical = dimensionResource(R.dimen.paddingVertical_commentCharTab_emptyState)
        ),
        title = stringResource(R.string.charDetail_tabComment_emptyState_title),
        description = stringResource(R.string.charDetail_tabComment_emptyState_description)
    )
}
