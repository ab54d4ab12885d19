/*
 * Stores the arguments for ReviewBoxCharacter in an object that is itself a composable lambda, so
 * the box can be passed wherever a @Composable () -> Unit is expected. Invoking it forwards every
 * stored value unchanged, and the callbacks run only when the box calls them.
 */
package com.velneno.chat.presentation.reviewChar

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue

class ReviewCharContentComposable(
    private val modifier: Modifier,
    private val reviewStar: Int,
    private val value: TextFieldValue,
    private val isReadOnly: Boolean,
    private val isEnabled: Boolean,
    private val onRatingChanged: (Int) -> Unit,
    private val onValueChange: (TextFieldValue) -> Unit,
    private val onClickSend: () -> Unit
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        ReviewBoxCharacter(
            modifier = modifier,
            reviewStar = reviewStar,
            value = value,
            isReadOnly = isReadOnly,
            isEnabled = isEnabled,
            onRatingChanged = onRatingChanged,
            onValueChange = onValueChange,
            onClickSend = onClickSend
        )
    }

}
