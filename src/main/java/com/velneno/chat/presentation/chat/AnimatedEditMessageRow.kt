/*
 * Shows the edit-and-rate row for one message inside a column, animating it in and out as a
 * visibility flag changes. Every other input passes straight through to EditMessageRowContent.
 */
package com.velneno.chat.presentation.chat

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.paging.compose.LazyPagingItems

import com.solratia.common_compose.presentation.character.CharacterActionHandler
import com.velneno.chat.domain.entity.MessageDomainEntity

import kotlinx.collections.immutable.PersistentList

/**
 * The flag arrives as a State and is read inside this function, so a change to it recomposes this
 * scope and starts the enter or exit animation.
 */
@Composable
internal fun MessageItemContent(
    columnScope: ColumnScope,
    isVisible: State<Boolean>,
    showBackground: Boolean,
    message: MessageReviewUiModel,
    items: PersistentList<CharacterActionHandler>,
    pagingItems: LazyPagingItems<MessageDomainEntity>,
    onAction: MessageEditFunction,
    character: CharacterActionHandler
) {
    // Inside the column's scope, the ColumnScope variant of AnimatedVisibility is used, so the
    // exit shrink collapses the row's height within the column.
    with (columnScope) {
        // Entry starts at 80% opacity and fades to full over 100 ms. Exit shrinks vertically over
        // 100 ms with no fade.
        AnimatedVisibility(
            visible = isVisible.value,
            enter = fadeIn(
                animationSpec = tween(
                    durationMillis = 100,
                ),
                initialAlpha = 0.8f
            ),
            exit = shrinkVertically(
                animationSpec = tween(
                    durationMillis = 100
                )
            ),
        ) {
            EditMessageRowContent(
                showBackground = showBackground,
                message = message,
                items = items,
                pagingItems = pagingItems,
                onAction = onAction,
                character = character
            )
        }
    }
}
