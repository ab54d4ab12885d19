/*
 * Collects a Resource flow only while the owner's lifecycle is at least STARTED, and hands each
 * value to ContentRemovedToastCollector, which toasts on errors.
 */
package com.velneno.chat.presentation.commentChar

import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.velneno.common.data.remote.util.Resource
import kotlinx.coroutines.flow.Flow

suspend fun collectContentRemovedResults(
    uiEvent: Flow<Resource<*>>,
    lifecycleOwner: LifecycleOwner,
    activity: ComponentActivity
) = uiEvent.flowWithLifecycle(lifecycleOwner.lifecycle).collect(
    ContentRemovedToastCollector(activity)
)
