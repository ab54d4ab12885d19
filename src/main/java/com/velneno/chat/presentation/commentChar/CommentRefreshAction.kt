/*
 * Builds a callback that reloads comments for the current user through the view model.
 */
package com.velneno.chat.presentation.commentChar

import com.velneno.common.domain.entity.UserDomainEntity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun commentRefreshAction(scope: CoroutineScope, commentCharViewModel: CommentCharViewModel, currentUser: UserDomainEntity): () -> Unit {

    return {
        scope.launch {
            delay(1000)
        }
        // Runs at once, without waiting for the launched delay.
        commentCharViewModel.refreshComments(currentUser)
    }
}
