/*
 * Starts the comment screen's loading and shows two kinds of messages as toasts. When the flag is
 * set and the character detail still has a blank id, it refreshes the comments, loads the
 * character detail and possibly a target comment, and then clears the flag. In every case it then
 * collects two view-model flows of message resources and shows each one as a toast.
 */
package com.velneno.chat.presentation.commentChar

import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import com.velneno.chat.presentation.charDetail.CharDetailUiModel
import com.velneno.chat.presentation.charDetail.CharDetailViewModel
import com.velneno.common.presentation.custom.CustomToast

internal suspend fun CommentCharInitEffect(
    submitButtonClicked: MutableState<Boolean>,
    commentCharDetails: MutableState<CharDetailUiModel>,
    charComment: String,
    viewModel: CommentCharViewModel,
    charDetailViewModel: CharDetailViewModel,
    targetCommentId: String?,
    lifecycleOwner: LifecycleOwner,
    activity: ComponentActivity
) {
    // Load the character and the target comment while the character detail is still empty
    if (submitButtonClicked.value && commentCharDetails.value.characterDetail.id.isBlank()) {
        // An empty charComment skips both the refresh and the detail load. The target-comment
        // request below still runs with that empty value if a target id is present.
        if (charComment.isNotEmpty()) {
            viewModel.refreshComments()
            charDetailViewModel.loadCharacterDetail(charComment)
        }
        if (!targetCommentId.isNullOrBlank()) {
            viewModel.loadTargetComment(charComment, targetCommentId)
        }
        // Resetting the flag keeps this block from running again until the flag is set once more,
        // even if the detail id is still blank.
        submitButtonClicked.value = false
    }
    viewModel.notifyCommentClubSheetEvent.safeCollectFlow(lifecycleOwner) { messageRes ->
        CustomToast.makeResourceToast(activity, messageRes, true).show()
    }
    viewModel.commentEventError.safeCollectFlow(lifecycleOwner) { messageRes ->
        CustomToast.makeResourceToast(activity, messageRes, true).show()
    }
}
