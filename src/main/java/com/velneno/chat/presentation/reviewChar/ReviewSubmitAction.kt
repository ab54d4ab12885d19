/*
 * Starts sending a new review, or a change to an existing one, from the review screen's state.
 * Each action checks the character id and the loading flag, sets the flag, and then runs the send
 * in the view model's scope. That scope is tied to the view model rather than the composition. The
 * passed-in scope is used only for analytics logging.
 */
package com.velneno.chat.presentation.reviewChar

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ReviewSubmitAction(
    private val reviewCharViewModel: ReviewCharViewModel,
    private val scope: CoroutineScope
) : () -> Unit {
    override fun invoke() {
        if( reviewCharViewModel.characterId.isNotBlank() && !reviewCharViewModel.uiStateFlow.value.isLoadingReviewChar) {
            // The loading flag is set before the send is launched. A second tap then fails the
            // guard, so at most one send starts until something clears the flag.
            reviewCharViewModel.uiState.update {
                it.copy(isLoadingReviewChar = true)
            }
            reviewCharViewModel.viewModelScope.launch {
                reviewCharViewModel.sendReview()
            }
        }
        // This logging runs whether or not the guard allowed a submit.
        scope.launch {
            logCharReviewCreated()
        }
    }
}

class ReviewChangeAction(
    private val reviewCharViewModel: ReviewCharViewModel,
    private val scope: CoroutineScope
) : () -> Unit {
    override fun invoke() {
        val reviewId =  reviewCharViewModel.uiStateFlow.value.reviewCharacterModify.id
        // Passes only if both the character id and the review id are non-blank and no send is in
        // flight.
        if(reviewCharViewModel.characterId.isNotBlank() && reviewId.isNotBlank() && !reviewCharViewModel.uiStateFlow.value.isLoadingReviewChar) {
            // This uses the same loading flag as the submit action, so the two actions cannot
            // start overlapping sends.
            reviewCharViewModel.uiState.update {
                it.copy(isLoadingReviewChar = true)
            }
            reviewCharViewModel.viewModelScope.launch {
                reviewCharViewModel.changeReview(reviewId)
            }
        }
        scope.launch {
            logCharReviewChanged()
        }
    }
}
