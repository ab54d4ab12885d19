/*
 * Collects the given flow while the owner's lifecycle is at least STARTED, passing each emission
 * to ContentRemovedToastCollector so that errors show a content-removed toast.
 */
package com.velneno.chat.presentation.charDetail

import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.velneno.common.data.remote.util.Resource
import kotlinx.coroutines.flow.Flow

suspend fun CollectContentRemovedFlow(
        flow: Flow<Resource<*>>,
        owner: LifecycleOwner,
        activity: ComponentActivity,
    ) =
        flow.flowWithLifecycle(owner.lifecycle)
            .collect(ContentRemovedToastCollector(activity = activity))
