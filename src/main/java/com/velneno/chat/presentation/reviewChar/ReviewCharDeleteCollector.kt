/*
 * Takes the results of a review request and, on success with a non-null review, puts that review
 * into the character detail state, recomputes the user's review tab and reloads the character.
 * Failure and loading results are ignored, as is a success with no data.
 */
package com.velneno.chat.presentation.reviewChar

import androidx.compose.runtime.State
import com.velneno.chat.presentation.charDetail.CharDetailViewModel
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.ReviewDomainEntity
import com.velneno.common.domain.entity.UserDomainEntity
import kotlinx.coroutines.flow.FlowCollector

class ReviewCharDeleteCollector(
    private val charDetailViewModel: CharDetailViewModel,
    private val reviewTabTypeState: State<Boolean>,
    private val me: UserDomainEntity,
): FlowCollector<Resource<ReviewDomainEntity?>> {
    override suspend fun emit(value: Resource<ReviewDomainEntity?>) {
        if(value.isSuccess()){
            // A success without a review returns here and leaves the character state unchanged.
            val review = value.data?: return
            val isReviewTabType = reviewTabTypeState.value
            val meId: String = me.id

            val characterResource = charDetailViewModel.charactersByIdState.value
            // The copy keeps the resource status and changes only userReview; if data is null, it
            // stays null.
            charDetailViewModel.mutableCharactersByIdState.value = characterResource.copy(
                data = characterResource.data?.copy(
                    userReview = review
                )
            )
            // Runs after the state update, so it sees the new review. The reload then brings the
            // character's new review count.
            charDetailViewModel.updateReviewTabType(meId, isReviewTabType)
            charDetailViewModel.reload()
        }
    }
}
