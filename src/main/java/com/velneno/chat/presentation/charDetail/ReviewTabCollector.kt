/*
 * Reacts to successful review-tab results by pushing the user's id and the current enabled flag to
 * the view model; other results are ignored.
 */
package com.velneno.chat.presentation.charDetail

import androidx.compose.runtime.MutableState
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.UserDomainEntity
import kotlinx.coroutines.flow.FlowCollector

class ReviewTabCollector(
    private val viewModel: CharDetailViewModel,
    private val enabledState: MutableState<Boolean>,
    private val user: UserDomainEntity,
) : FlowCollector<Resource<*>> {

    override suspend fun emit(value: Resource<*>) {
        if (value.isSuccess()) {
            // The flag is read at emission time, not captured at construction, so the value
            // current when the success arrives is the one sent.
            val enabled = enabledState.value
            viewModel.updateReviewTabType(user.id, enabled)
        }
    }
}
