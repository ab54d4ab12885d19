/*
 * Feeds a flow of share results into a ShareConversationCollector, collecting only while the owner
 * is at least STARTED and pausing when it drops below.
 */
package com.velneno.chat.presentation.chat

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.velneno.chat.presentation.ChatViewModel
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.UserDomainEntity
import kotlinx.coroutines.flow.Flow

/**
 * flowWithLifecycle restarts the upstream collection each time the owner returns to STARTED, so
 * the collector may see the latest loading or result value again after the screen comes back.
 */
private suspend fun Flow<Resource<*>>.collectShareLifecycle(
    owner: LifecycleOwner,
    onLoading: () -> Unit,
    onDismiss: () -> Unit,
    activity: ComponentActivity,
    viewModel: ChatViewModel,
    user: UserDomainEntity,
) = flowWithLifecycle(owner.lifecycle, Lifecycle.State.STARTED).collect(
    ShareConversationCollector(
        onLoading = onLoading,
        onDismiss = onDismiss,
        activity = activity,
        viewModel = viewModel,
        user = user
    )
)
