/*
 * Lays out a top bar row: a back button at the start, a flexible spacer, an optional toggle
 * button, and a trailing button. Build the object once with its click handlers, then call it with
 * the bar's RowScope.
 */
package com.velneno.chat.presentation.charDetail

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.velneno.core.presentation.NavControllerAction

class CharDetailTopBarContent(
    private val backAction: NavControllerAction,
    private val showExtraAction: Boolean,
    private val toggleAction: CharDetailActionHandler,
    private val moreAction: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        scope.run {
            IconButton(onClick = backAction) {
                topBackIconLambda()
            }
            // The weight(1f) spacer takes all leftover width, which pushes the buttons after it to
            // the end of the row.
            Spacer(Modifier.weight(1f))
            // When showExtraAction is false, only the back and trailing buttons appear.
            if (showExtraAction) {
                IconButton(onClick = toggleAction) {
                    redditLogoIconLambda()
                }
            }
            IconButton(onClick = moreAction) {
                shareIconLambda()
            }
        }
    }
}
