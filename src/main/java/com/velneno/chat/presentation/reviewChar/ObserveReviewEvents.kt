/*
 * Starts two lifecycle-bound collectors on the given owner: send-review events go to a
 * ReviewCharDeleteCollector built from the detail view model, the delete-dialog flag and the user,
 * while delete events are handled inline. A successful delete removes the user's review from
 * CharDetailViewModel and shows a short confirmation toast on this activity. Both flows pause
 * while the owner is below STARTED and resume when it returns.
 */
package com.velneno.chat.presentation.reviewChar

import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.chat.presentation.charDetail.CharDetailViewModel
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.common.presentation.custom.CustomToast
import kotlinx.coroutines.launch

fun ComponentActivity.observeReviewEvents(
    lifecycleOwner: LifecycleOwner,
    viewModel: ReviewCharViewModel,
    charDetailViewModel: CharDetailViewModel,
    showDeleteReviewDialog: MutableState<Boolean>,
    user: UserDomainEntity
) {
    // Each flow gets its own coroutine because collect suspends until the flow ends, so collecting
    // both in one launch would stall the second.
    lifecycleOwner.lifecycleScope.launch {
        viewModel.sendReviewEvents
            .flowWithLifecycle(lifecycleOwner.lifecycle)
            .collect(ReviewCharDeleteCollector(charDetailViewModel, showDeleteReviewDialog, user))
    }
    lifecycleOwner.lifecycleScope.launch {
        viewModel.deleteReviewEvents
            .flowWithLifecycle(lifecycleOwner.lifecycle)
            .collect {
                // Only successful results change state here; failed results are ignored.
                if (it.isSuccess) {
                    // The flag is read when the event arrives, so it reflects whether the delete
                    // dialog is showing at the moment of deletion.
                    val isReadUserReview = showDeleteReviewDialog.value
                    charDetailViewModel.removeCurrentUserReview(user.id, isReadUserReview)
                    CustomToast.makeToast(
                        this@observeReviewEvents,
                        this@observeReviewEvents.getString(R.string.reviewChar_deleteReview_toastMessage_deleted),
                        Toast.LENGTH_SHORT,
                        true
                    ).show()
                }
            }
    }
}
