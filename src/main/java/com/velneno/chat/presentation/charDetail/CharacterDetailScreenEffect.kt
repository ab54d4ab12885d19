/*
 * Runs the character detail screen's one-shot follow-up work and then starts its event collectors.
 * When flagState is true, it does the following steps once and then clears the flag: it reports
 * loading, it navigates away after a successful conversation deletion or post request, it preloads
 * review text and it sends a comment. After the flag check, it launches six coroutines in the
 * lifecycle owner's scope. Each coroutine passes one view-model flow, with the owner and the
 * activity, a callback or a view model, to a collect function that reacts to the flow's emissions.
 */
package com.velneno.chat.presentation.charDetail

import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.velneno.chat.presentation.ChatViewModel
import com.velneno.chat.presentation.commentChar.CommentCharViewModel
import com.velneno.chat.presentation.reviewChar.ReviewCharViewModel
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.common.presentation.SharedViewModel
import com.velneno.core.presentation.NavControllerAction
import kotlinx.coroutines.launch

suspend fun CharacterDetailScreenEffect(
    flagState: MutableState<Boolean>,
    charId: String,
    onLoaded: () -> Unit,
    chatViewModel: ChatViewModel,
    onRemoved: NavControllerAction,
    reviewText: String?,
    reviewViewModel: ReviewCharViewModel,
    commentText: String?,
    commentViewModel: CommentCharViewModel,
    lifecycleOwner: LifecycleOwner,
    sharedViewModel: SharedViewModel,
    charDetailViewModel: CharDetailViewModel,
    onCompleted: () -> Unit,
    activity: ComponentActivity,
    resultState: MutableState<Resource<*>>,
    user: UserDomainEntity,
) {

    // Gating the block on the flag means sendComment and the other calls run once each time the
    // flag is set to true, not on every invocation.
    if (flagState.value) {
        // An empty charId skips only onLoaded, and every later step in the block still runs.
        if (charId.isNotEmpty()) {
            onLoaded()
        }

        // Navigate away once either request has succeeded
        if (
            chatViewModel.deleteConversationFlow.value.isSuccess ||
            chatViewModel.redditPostFlow.value.isSuccess
        ) {
            onRemoved()
        }

        // Load review text if it's available and not blank
        reviewText?.takeIf { it.isNotBlank() }?.let {
            reviewViewModel.preloadReview(it)
        }

        // Send comment if available
        commentText?.takeIf { it.isNotBlank() }?.let { comment ->
            commentViewModel.sendComment(charId, comment)
        }

        // Reset the flag to prevent re-execution
        flagState.value = false
    }
    // The launches sit outside the flag check, so they happen on every call. Each launch is bound
    // to the owner's lifecycleScope, so it is cancelled when that owner is destroyed.
    lifecycleOwner.lifecycleScope.launch {
        CollectSharedFlow(
            flow = sharedViewModel.sharedFlow,
            owner = lifecycleOwner,
            charDetailViewModel = charDetailViewModel,
        )
    }
    lifecycleOwner.lifecycleScope.launch {
        CollectSharedState(
            flow = sharedViewModel.sharedStateFlow,
            owner = lifecycleOwner,
            onCompleted = onCompleted,
        )
    }
    lifecycleOwner.lifecycleScope.launch {
        CollectCommentActivity(
            flow = commentViewModel.commentFlow,
            owner = lifecycleOwner,
            activity = activity,
        )
    }
    // Unlike the activity-only collectors, review deletion gets the view model, resultState and
    // user to work with.
    lifecycleOwner.lifecycleScope.launch {
        CollectReviewDeletion(
            reviewEventFlow = reviewViewModel.deleteReviewEvents,
            owner = lifecycleOwner,
            charDetailViewModel = charDetailViewModel,
            resultState = resultState,
            user = user,
        )
    }
    lifecycleOwner.lifecycleScope.launch {
        CollectActivityFlow(
            flow = reviewViewModel.preloadReviewEvents,
            owner = lifecycleOwner,
            activity = activity,
        )
    }
    lifecycleOwner.lifecycleScope.launch {
        CollectContentRemovedFlow(
            flow = commentViewModel.contentRemovedFlow,
            owner = lifecycleOwner,
            activity = activity,
        )
    }
}
