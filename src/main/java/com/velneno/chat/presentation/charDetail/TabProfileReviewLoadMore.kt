/*
 * Draws the load-more text button of the review section, and the button's click runs the stored
 * action.
 */
package com.velneno.chat.presentation.charDetail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class TabProfileReviewLoadMore(
    val action: CharDetailUiAction
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        LoadMoreTextButton(
            onClick = action
        )
    }
}
