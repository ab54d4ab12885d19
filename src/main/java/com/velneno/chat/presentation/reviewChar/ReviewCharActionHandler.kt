/*
 * Runs one of three popup outcomes on the review view model, chosen by the integer given at
 * construction. Every path ends with the shared flag set to false, which closes whatever that flag
 * shows.
 */
package com.velneno.chat.presentation.reviewChar

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.update

class ReviewCharActionHandler(
    private val viewModel: ReviewCharViewModel,
    private val state: MutableState<Boolean>,
    private val actionType: Int
) : () -> Unit{

    /**
     * The two-argument form fixes actionType at 1, the close-and-reset path.
     */
    constructor(state: MutableState<Boolean>, viewModel: ReviewCharViewModel)
            : this(viewModel, state, 1)

    override fun invoke() {
        when (actionType) {
            0 -> {
                val reviewId = viewModel.uiStateFlow.value.reviewCharacterModify.id
                // A blank id means no review is being modified, so no delete request is sent, but
                // the flag is still cleared.
                if (reviewId.isNotBlank()) {
                    viewModel.onDeleteReviewCharacter(reviewId)
                }
                state.value = false
            }
            1 -> {
                state.value = false
                // Replaces the whole state with the no-argument defaults: bottom panel None, empty
                // text, zero stars and index -1.
                viewModel.uiState.update { ReviewCharacterUiModel() }
            }
            else -> {
                viewModel.uiState.update {
                    it.copy(
                        bottomReviewDetailType =
                        BottomReviewDetailType.ChangeReviewBox
                    )
                }
                state.value = false
            }
        }
    }

}
